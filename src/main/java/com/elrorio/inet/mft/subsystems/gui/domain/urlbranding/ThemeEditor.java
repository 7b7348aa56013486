/*
 * Runs the edit of an existing web theme. start fills NewThemeView with the theme and the domain's
 * administrators and shows it. Browse uses DomainTaskSettings to pick a new logo, and OK starts a
 * WebThemeStoreOperation with the theme's fixed name, the chosen owner and the current logo bytes.
 * A successful store or a cancel closes the view, clears the per-edit state and reports to the
 * DomainStatisticsListener. start must come before any view callback, because those callbacks use
 * the state it sets.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.subsystems.gui.operation.WebThemeStoreOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.WebThemeStoreOperationListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.webtheme.WebThemeUris;
import com.elrorio.util.Checks;
import com.elrorio.util.IoUtils;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.io.File;
import java.util.Collection;

/**
 * Edits the owner and logo of an existing web theme.
 */
public class ThemeEditor implements ThemeEditorListener, DomainView, WebThemeStoreOperationListener {

	private final NewThemeView view;
	private final DomainTaskSettings messages;
	private final WebThemeStoreOperation operation;
	private DomainStatisticsListener listener;
	private ManagementService managementService;
	private String domainName;
	private String themeName;
	private byte[] logoData;

	public static ThemeEditor create(Component parent, ClipboardContextMenu clipboardContextMenu) {
		NewThemeView view = new NewThemeView(parent, clipboardContextMenu);
		// The dialog itself is the parent of the file chooser, the warnings and the store
		// operation, so they all appear over it.
		return new ThemeEditor(view, new DomainTaskSettings(view.getComponent()), WebThemeStoreOperation.create(view.getComponent()));
	}

	public ThemeEditor(NewThemeView view, DomainTaskSettings messages, WebThemeStoreOperation operation) {
		Checks.notNull(view);
		this.view = view;
		Checks.notNull(messages);
		this.messages = messages;
		Checks.notNull(operation);
		this.operation = operation;
	}

	public void start(DomainStatisticsListener listener, ManagementService managementService, String domainName,
					  WebTheme theme, Collection<String> administrators) {
		Checks.notNull(listener);
		this.listener = listener;
		Checks.notNull(managementService);
		this.managementService = managementService;
		Checks.notNull((Object) domainName);
		this.domainName = domainName;
		// theme must not be null. Its name stays fixed for the whole edit, since setTheme makes
		// the name field read-only.
		this.themeName = theme.getName();
		this.logoData = theme.logo();
		// clear runs before setTheme so that the fixed, read-only name from setTheme takes effect;
		// clear alone would make the name editable again.
		view.clear();
		view.setAdministrators(administrators);
		view.setTheme(theme);
		view.setUrl(WebThemeUris.create(domainName, themeName).toString());
		view.show(this);
	}

	/**
	 * The name cannot change in this editor, so name edits are ignored.
	 */
	public void onNameChanged(NewThemeView editor, String name) {}

	public void onBrowse(NewThemeView editor) {
		messages.chooseLogoFile(this);
	}

	/**
	 * Cancelling the chooser keeps the current logo.
	 */
	public void onLogoCleared() {}

	/**
	 * Nothing to do after a warning; the dialog stays open for another try.
	 */
	public void onEditorClosed() {}

	public void loadLogo(File logoFile) {
		try {
			// logoData is replaced only when the read succeeds; on failure the earlier logo stays
			// and a warning is shown.
			logoData = IoUtils.readBytes(logoFile);
			view.setLogo(logoData);
		}
		catch(Exception e) {
			messages.showLogoReadError(this);
		}
	}

	public void onSave(NewThemeView editor) {
		// Saves using themeName from start rather than the field's text, together with the owner
		// currently selected.
		operation.start(this, managementService, domainName, new WebTheme(themeName, view.getAdministrators(), logoData));
	}

	public void onCancel(NewThemeView editor) {
		view.close();
		reset();
		// reset runs before the report, so a listener that starts a new edit from this callback
		// finds the editor cleared.
		listener.onEditCancelled(this);
	}

	public void onSucceeded(WebThemeStoreOperation operation, WebTheme theme) {
		view.close();
		reset();
		listener.onThemeEdited(this, theme);
	}

	/**
	 * Nothing happens on finish. Within this class, the dialog closes only in onSucceeded and
	 * onCancel.
	 */
	public void onFinished(WebThemeStoreOperation operation) {}

	/**
	 * listener is kept here, unlike the other per-edit fields.
	 */
	private void reset() {
		view.clear();
		managementService = null;
		domainName = null;
		themeName = null;
		logoData = null;
	}
}
