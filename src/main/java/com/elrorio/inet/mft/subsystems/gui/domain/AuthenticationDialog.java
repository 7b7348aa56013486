/*
 * Builds a modal dialog offering three mutually exclusive key choices: none, a server key alias
 * picked from a combo box, or a file path with a password. Callers fill it through the setters
 * before opening it and read the choice back through the getters afterwards. The request methods
 * forward commands to the AuthenticationDialogListener given to open, and drop the event when none
 * is held. close hides the dialog and clears that listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Chooses the key of a key store: none, one of the server's keys, or a key file with its password.
 */
public class AuthenticationDialog
{
	private final JDialog dialog;
	private final JRadioButton noKeyButton = new JRadioButton("No key");
	private final JRadioButton serverKeyButton = new JRadioButton("Server key");
	private final JRadioButton fileKeyButton = new JRadioButton("Key file");
	private final JComboBox<String> serverKeyBox = new JComboBox<String>();
	private final JTextField filePathField = new JTextField(24);
	private final JPasswordField filePasswordField = new JPasswordField(24);
	private AuthenticationDialogListener listener;

	public AuthenticationDialog(Component parent, ClipboardContextMenu contextMenu)
	{
		// The dialog is owned by the parent's enclosing window, or has no owner when parent is
		// null, so open can centre it on that window.
		dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Key store");
		dialog.setModal(true);
		// Closing from the title bar does not hide the dialog by itself; only close hides it.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new AuthenticationDialogCloseAdapter(this));
		contextMenu.install(filePathField);

		// The group lets only one of the three choices be selected at a time, so clear and the
		// select methods switch the choice just by selecting one button.
		ButtonGroup group = new ButtonGroup();
		group.add(noKeyButton);
		group.add(serverKeyButton);
		group.add(fileKeyButton);

		JButton browse = new JButton("Browse...");
		browse.addActionListener(new AuthenticationDialogBrowseListener(this));
		JPanel file = new JPanel(new FlowLayout(FlowLayout.LEFT));
		file.add(filePathField);
		file.add(browse);

		// Six rows in one column with 4-pixel gaps, one row for each of the six components added
		// below, in this order.
		JPanel fields = new JPanel(new GridLayout(6, 1, 4, 4));
		fields.add(noKeyButton);
		fields.add(serverKeyButton);
		fields.add(serverKeyBox);
		fields.add(fileKeyButton);
		fields.add(file);
		fields.add(filePasswordField);

		JButton ok = new JButton("OK");
		ok.addActionListener(new AuthenticationDialogOkListener(this));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new AuthenticationDialogCancelListener(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);

		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		panel.add(fields, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(panel);
	}

	public JDialog getDialog()
	{
		return dialog;
	}

	/**
	 * The listener must be stored before setVisible, because on a modal dialog that call blocks
	 * until the dialog is hidden and button events arrive while it waits; open returns once close
	 * has run.
	 */
	public void open(AuthenticationDialogListener listener)
	{
		this.listener = listener;
		dialog.pack();
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}

	public void close()
	{
		dialog.setVisible(false);
		// Clearing the listener after hiding makes the request methods ignore any event that still
		// arrives.
		listener = null;
	}

	/**
	 * Resets every field to the no-key state and empties the alias list, so a reused dialog shows
	 * nothing from the previous key store.
	 */
	public void clear()
	{
		serverKeyBox.removeAllItems();
		filePathField.setText("");
		filePasswordField.setText("");
		noKeyButton.setSelected(true);
	}

	public void setServerKeyAliases(String[] aliases)
	{
		// The previous aliases are replaced, not appended to.
		serverKeyBox.removeAllItems();
		for (String alias : aliases)
			serverKeyBox.addItem(alias);
	}

	public void selectServerKey(String alias)
	{
		serverKeyButton.setSelected(true);
		// A non-editable combo box ignores an alias that is not among its items and keeps the
		// previous selection, so set the aliases before calling this.
		serverKeyBox.setSelectedItem(alias);
	}

	public void selectFileKey(String path, String password)
	{
		fileKeyButton.setSelected(true);
		filePathField.setText(path);
		filePasswordField.setText(password);
	}

	public void selectNoKey()
	{
		noKeyButton.setSelected(true);
	}

	public boolean isServerKeySelected()
	{
		return serverKeyButton.isSelected();
	}

	public boolean isFileKeySelected()
	{
		return fileKeyButton.isSelected();
	}

	public String getServerKeyAlias()
	{
		// Null when the alias list is empty.
		return (String) serverKeyBox.getSelectedItem();
	}

	public void setFilePath(String path)
	{
		filePathField.setText(path);
	}

	public String getFilePath()
	{
		return filePathField.getText();
	}

	public String getFilePassword()
	{
		// The password field returns a char array, which is copied into a new String here.
		return new String(filePasswordField.getPassword());
	}

	void requestBrowse()
	{
		if (listener != null)
			listener.browseRequested(this);
	}

	void requestOk()
	{
		if (listener != null)
			listener.okRequested(this);
	}

	void requestCancel()
	{
		if (listener != null)
			listener.cancelRequested(this);
	}
}
