/*
 * Runs the dialog that creates one new web theme for a domain. start stores the session context
 * (listener, management service, domain name, existing themes) and shows the view, which then
 * calls back through ThemeEditorListener for name edits, logo browsing, save and cancel. Save
 * checks the name and logo locally, builds a WebTheme and hands it to a store operation, whose
 * success callback closes the view, clears the session and notifies the listener. start must run
 * before any view callback, because the session fields are null until then and again after reset.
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

public class NewThemeController implements ThemeEditorListener, DomainView, WebThemeStoreOperationListener {

	private final NewThemeView view;
	private NewThemeListener listener;
	private ManagementService managementService;
	private String domainName;
	private final DomainTaskSettings themeService;
	private Collection<WebTheme> existingThemes;
	private final WebThemeStoreOperation operation;
	/**
	 * Bytes of the chosen logo file. This stays null until a file loads, and checkLogo refuses to
	 * save while it is null.
	 */
	private byte[] logoData;

	/**
	 * The view is built first so that the settings helper and the store operation can use its
	 * component as their dialog parent.
	 */
	public static NewThemeController create(Component parent, ClipboardContextMenu clipboardContextMenu) {
		NewThemeView view = new NewThemeView(parent, clipboardContextMenu);
		return new NewThemeController(view, new DomainTaskSettings(view.getComponent()), WebThemeStoreOperation.create(view.getComponent()));
	}

	public NewThemeController(NewThemeView view, DomainTaskSettings themeService, WebThemeStoreOperation operation) {
		Checks.notNull(view);
		this.view = view;
		Checks.notNull(themeService);
		this.themeService = themeService;
		Checks.notNull(operation);
		this.operation = operation;
	}

	public void start(NewThemeListener listener, ManagementService managementService, String domainName,
										Collection<WebTheme> existingThemes, Collection<String> administrators) {
		Checks.notNull(listener);
		this.listener = listener;
		Checks.notNull(managementService);
		this.managementService = managementService;
		Checks.notNull((Object) domainName);
		this.domainName = domainName;
		Checks.notNull(existingThemes);
		this.existingThemes = existingThemes;
		// Clearing first removes input left from an earlier session before the administrators are
		// filled in. show passes this controller as the target for the view's callbacks.
		view.clear();
		view.setAdministrators(administrators);
		view.show(this);
	}

	public void onNameChanged(NewThemeView editor, String name) {
		// An empty name gives an empty URL rather than a URI built from an empty theme name. Any
		// other text is combined with the stored domain name, so domainName must already be set by
		// start.
		String url = name.isEmpty() ? "" : WebThemeUris.create(domainName, name).toString();
		view.setUrl(url);
	}

	public void onBrowse(NewThemeView editor) {
		themeService.chooseLogoFile(this);
	}

	public void onLogoCleared() {}

	/**
	 * Reads the whole file. If reading fails, logoData is not assigned and keeps any earlier logo,
	 * so a logo that loaded before still counts when saving.
	 */
	public void loadLogo(File logoFile) {
		try {
			logoData = IoUtils.readBytes(logoFile);
			view.setLogo(logoData);
		}
		catch(Exception e) {
			themeService.showLogoReadError(this);
		}
	}

	/**
	 * Each validation failure shows its own error and leaves the view open. Only input that passes
	 * both checks reaches the store operation, which reports back through onSucceeded.
	 */
	public void onSave(NewThemeView editor) {
		try {
			validate();
			WebTheme theme = buildTheme();
			operation.start(this, managementService, domainName, theme);
		}
		catch(EmptyNameException e) {
			themeService.showEmptyNameError(this);
		}
		catch(DuplicateNameException e) {
			themeService.showDuplicateNameError(this, view.getThemeName());
		}
		catch(MissingLogoException e) {
			themeService.showMissingLogoError(this);
		}
	}

	public void onCancel(NewThemeView editor) {
		view.close();
		// The session is cleared before the listener is told. If the listener calls start again
		// from the callback, the new session is not wiped afterwards.
		reset();
		listener.onCreateCancelled(this);
	}

	public void onEditorClosed() {}

	/**
	 * Runs in the same order as cancel: close, clear, then notify. The listener receives the theme
	 * the operation returned.
	 */
	public void onSucceeded(WebThemeStoreOperation operation, WebTheme theme) {
		view.close();
		reset();
		listener.onThemeCreated(this, theme);
	}

	public void onFinished(WebThemeStoreOperation operation) {}

	/**
	 * Only per-session references are dropped. The final view and collaborators are kept so that
	 * the controller can be started again.
	 */
	private void reset() {
		view.clear();
		managementService = null;
		domainName = null;
		existingThemes = null;
		logoData = null;
	}

	/**
	 * The name is checked before the logo, so a theme with no name and no logo reports only the
	 * empty-name error.
	 */
	private void validate() throws DuplicateNameException, EmptyNameException, MissingLogoException {
		checkNameAvailable();
		checkLogo();
	}

	private void checkNameAvailable() throws EmptyNameException, DuplicateNameException {
		String name = view.getThemeName();
		// Only a zero-length name counts as empty. A name of spaces passes this check.
		if(name.length() == 0) {
			throw new EmptyNameException();
		}
		
		// Names are compared exactly and case-sensitively: "Blue" is accepted when "blue" already
		// exists.
		for(WebTheme theme : existingThemes) {
			if(theme.getName().equals(name)) {
				throw new DuplicateNameException();
			}
		}
	}

	private void checkLogo() throws MissingLogoException {
		if(logoData == null) {
			throw new MissingLogoException();
		}
	}

	private WebTheme buildTheme() {
		// Reads the name and administrators from the view at save time, so the theme matches what
		// the dialog shows when Save is pressed.
		return new WebTheme(view.getThemeName(), view.getAdministrators(), logoData);
	}
}
