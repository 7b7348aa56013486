/*
 * Runs a dialog for choosing how an account authenticates: with a server key by alias, with a key
 * file and password, or with no key. open clears the dialog, fills in the server key aliases from
 * the account context, preselects the current provider, then shows the dialog with this controller
 * as its listener. On OK the choice is validated, turned into a provider and handed to the
 * listener; cancel notifies the listener instead. In both cases the dialog is closed and cleared
 * before the listener is called.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.ServerKeyProvider;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class KeyStoreController
	implements AuthenticationDialogListener, FileSelectionListener
{
	private final AuthenticationDialog dialog;
	private final PhoneOptionsPanel phoneOptions;
	/**
	 * Replaced on every open; it must be set before OK or cancel can fire.
	 */
	private KeyStoreListener listener;

	public static KeyStoreController create(Component parent, ClipboardContextMenu contextMenu)
	{
		AuthenticationDialog authenticationDialog = new AuthenticationDialog(parent, contextMenu);
		PhoneOptionsPanel phoneOptionsPanel = new PhoneOptionsPanel(authenticationDialog.getDialog());
		return new KeyStoreController(authenticationDialog, phoneOptionsPanel);
	}

	public KeyStoreController(AuthenticationDialog dialog, PhoneOptionsPanel authOptions)
	{
		Checks.notNull(dialog);
		this.dialog = dialog;
		Checks.notNull(authOptions);
		phoneOptions = authOptions;
	}

	public void open(KeyStoreListener listener, AccountContext context, KeyProvider keyProvider)
	{
		Checks.notNull(listener);
		this.listener = listener;
		dialog.clear();
		loadKeyProviderSettings(context, keyProvider);
		dialog.open(this);
	}

	/**
	 * With the shared abort flag at zero, a server key or file key provider selects its entry and
	 * returns; any other provider, including null, ends at selectNoKey.
	 */
	private void loadKeyProviderSettings(AccountContext context, KeyProvider keyProvider)
	{
		int abort = SelectionLists.abortFlag;
		
		dialog.setServerKeyAliases(context.getKeys().getServerKeyPairs().getAliases());
		if (keyProvider instanceof ServerKeyProvider)
		{
			ServerKeyProvider serverKeyProvider = (ServerKeyProvider)keyProvider;
			dialog.selectServerKey(serverKeyProvider.getKeyAlias());
			if (abort == 0)
				return;
		}
		if (keyProvider instanceof FileKeyProvider)
		{
			FileKeyProvider fileKeyProvider = (FileKeyProvider)keyProvider;
			dialog.selectFileKey(fileKeyProvider.getFile(), fileKeyProvider.getFilePassword());
			if (abort == 0)
				return;
		}
		dialog.selectNoKey();
	}

	public void browseRequested(AuthenticationDialog options)
	{
		phoneOptions.browse(this);
	}

	/**
	 * Validation runs before anything changes, so an empty key file path keeps the dialog open and
	 * shows an error instead of notifying the listener.
	 */
	public void okRequested(AuthenticationDialog options)
	{
		try
		{
			validateKeyProvider();
			KeyProvider keyProvider = createKeyProvider();
			dialog.close();
			resetKeyState();
			listener.keyProviderSelected(this, keyProvider);
		}
		catch (KeyValidationException e)
		{
			phoneOptions.showError(this);
		}
	}

	public void cancelRequested(AuthenticationDialog options)
	{
		dialog.close();
		resetKeyState();
		listener.cancelled(this);
	}

	public void selectionStarted()
	{
	}

	public void fileSelected(String formatLine)
	{
		dialog.setFilePath(formatLine);
	}

	public void selectionFinished()
	{
	}

	private void resetKeyState()
	{
		dialog.clear();
	}

	/**
	 * Only the file key choice is checked: an empty path throws, while server key and no-key
	 * choices always pass.
	 */
	private void validateKeyProvider() throws KeyValidationException
	{
		if (!dialog.isFileKeySelected())
			return;
		
		if (dialog.getFilePath().isEmpty())
			throw new KeyValidationException(null);
	}

	/**
	 * Returns null when neither a server key nor a file key is selected, so the listener then
	 * receives a null provider.
	 */
	private KeyProvider createKeyProvider()
	{
		if (dialog.isServerKeySelected())
			return new ServerKeyProvider(dialog.getServerKeyAlias());
		
		if (dialog.isFileKeySelected())
			return new FileKeyProvider(dialog.getFilePath(), dialog.getFilePassword());
		
		return null;
	}
}
