/*
 * Presents a domain's web themes and routes add, edit, preview and remove requests to separate
 * dialogs and operations. initialize copies the themes from the domain descriptor into a local
 * list, shows the view and reports back to the domain panel. Callbacks from the creator, editor,
 * removal prompt and delete operation then change that list and push it to the view. Creation and
 * removal also push it to the shared selection summary. reset closes the view and drops the
 * per-domain references.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.DomainStatistics;
import com.elrorio.inet.mft.WebTheme;
import com.elrorio.inet.mft.WebThemeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DomainDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponent;
import com.elrorio.inet.mft.subsystems.gui.domain.DomainComponentListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.operation.DeleteWebThemeOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.ThemeOperationListener;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.webtheme.WebThemeUris;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.LinkedList;
import java.util.List;

public class UrlBrandingPresenter implements DomainComponent, UrlBuilder, ThemeConfirmationListener, NewThemeListener,
																			DomainStatisticsListener, DomainStatisticsPanel, ThemeOperationListener {

	private final UrlBrandingView view;
	private final ThemeRemovalConfirmer confirmDialog;
	private final NewThemeController themeCreator;
	private final ThemeEditor themeEditor;
	private final LogoEditor logoEditor;
	private final DeleteWebThemeOperation themeRemover;
	private DomainComponentListener domainPanel;
	private ManagementService managementService;
	private String domainName;
	private SelectionLists themeSummary;
	/**
	 * Local list of the domain's themes. It is passed by reference to the creator for
	 * duplicate-name checks and is changed in place by the callbacks below.
	 */
	private List<WebTheme> themes;
	/**
	 * Position of the theme handed to the editor. onThemeEdited uses it to replace that entry, and
	 * each new edit request overwrites it.
	 */
	private int editIndex;

	public static UrlBrandingPresenter create(Component parent, ClipboardContextMenu clipboardContextMenu,
																						UrlBrandingView view) {
		return new UrlBrandingPresenter(
			view,
			new ThemeRemovalConfirmer(parent),
			NewThemeController.create(parent, clipboardContextMenu),
			ThemeEditor.create(parent, clipboardContextMenu),
			new LogoEditor(parent),
			DeleteWebThemeOperation.create(parent));
	}

	public UrlBrandingPresenter(UrlBrandingView view, ThemeRemovalConfirmer confirmDialog,
															NewThemeController themeCreator, ThemeEditor themeEditor, LogoEditor logoEditor,
															DeleteWebThemeOperation themeRemover) {
		Checks.notNull(view);
		this.view = view;
		Checks.notNull(confirmDialog);
		this.confirmDialog = confirmDialog;
		Checks.notNull(themeCreator);
		this.themeCreator = themeCreator;
		Checks.notNull(themeEditor);
		this.themeEditor = themeEditor;
		Checks.notNull(logoEditor);
		this.logoEditor = logoEditor;
		Checks.notNull(themeRemover);
		this.themeRemover = themeRemover;
	}

	public void initialize(DomainComponentListener domainPanel, ManagementService managementService,
									 DomainHost guiContext, AccountContext accountContext,
									 DomainDescriptor descriptor, DomainStatistics stats,
									 SelectionLists themeSummary) {
		Checks.notNull(domainPanel);
		this.domainPanel = domainPanel;
		Checks.notNull(managementService);
		this.managementService = managementService;
		// The descriptor is used here without a null check, unlike the other arguments.
		this.domainName = descriptor.getName();
		Checks.notNull(themeSummary);
		this.themeSummary = themeSummary;
		// Themes must be loaded before refreshDomain and refreshThemes read them. refreshDomain
		// also needs themeSummary and domainPanel to be set above.
		loadThemes(descriptor);
		refreshDomain();
		view.show(this);
		refreshThemes();
		// Completion is reported last, after the view holds the themes.
		domainPanel.onComponentFinished(this);
	}

	/**
	 * editIndex and the child dialogs are left as they are. Only the view and the per-domain
	 * references are reset.
	 */
	public void reset() {
		view.close();
		domainPanel = null;
		managementService = null;
		domainName = null;
		themeSummary = null;
		themes = null;
	}

	public void updateStatistics(DomainStatistics stats) {}

	public void stop() {}

	public void onAddTheme(UrlBrandingView view) {
		// The list passed is the live list, so the creator's duplicate check also sees themes
		// added earlier in this session.
		themeCreator.start(this, managementService, domainName, themes, themeSummary.getAdministratorLogins());
	}

	public void onEditTheme(UrlBrandingView view, WebTheme theme, int index) {
		// The position is saved so that the edited theme replaces the same entry when the editor
		// reports back.
		editIndex = index;
		themeEditor.start(this, managementService, domainName, theme, themeSummary.getAdministratorLogins());
	}

	public void onThemePreview(UrlBrandingView view, WebTheme theme) {
		logoEditor.setLogo(theme.logo());
		logoEditor.show(this);
	}

	public void onRemoveRequested(UrlBrandingView view, WebTheme theme) {
		confirmDialog.confirmRemoval(this, theme);
	}

	public String buildUrl(String name) {
		// An empty name gives an empty string. Other names use toASCIIString, so non-ASCII
		// characters appear percent-encoded, unlike the toString text shown by the creator.
		return name.isEmpty() ? "" : WebThemeUris.create(domainName, name).toASCIIString();
	}

	public void onThemeConfirmed(WebTheme theme) {
		// Starts the delete. The local list changes only when onComplete reports success.
		themeRemover.start(this, managementService, domainName, theme);
	}

	public void onDeclined() {}

	public void onThemeCreated(NewThemeController controller, WebTheme theme) {
		// The new theme is appended at the end. Unlike an edit, creation refreshes both the view
		// and the domain summary.
		themes.add(theme);
		refreshThemes();
		refreshDomain();
	}

	public void onCreateCancelled(NewThemeController controller) {}

	public void onThemeEdited(ThemeEditor editor, WebTheme theme) {
		// Replaces by position. For example, editing the third theme sets editIndex to 2, and the
		// result overwrites index 2.
		themes.set(editIndex, theme);
		refreshThemes();
	}

	public void onEditCancelled(ThemeEditor editor) {}

	public void onLogoClosed(LogoEditor editor) {
		logoEditor.close();
		// Clears the previewed bytes after closing, so the editor holds no logo until the next
		// preview sets one.
		logoEditor.setLogo((byte[]) null);
	}

	public void onComplete(DeleteWebThemeOperation operation, WebTheme theme) {
		// List.remove(Object) removes the first entry equal to the theme and does nothing if there
		// is no match.
		themes.remove(theme);
		refreshThemes();
		refreshDomain();
	}

	public void onCancel(DeleteWebThemeOperation operation) {}

	private void loadThemes(DomainDescriptor descriptor) {
		WebThemeServiceDescriptor webThemeService = (WebThemeServiceDescriptor) descriptor.findServiceDescriptor(WebThemeServiceDescriptor.class);
		// Without a web theme service, the domain starts with an empty LinkedList. Otherwise the
		// list comes from copyLinkedList over the service's themes.
		themes = webThemeService != null ? CollectionUtils2.copyLinkedList(webThemeService.getThemes()) : new LinkedList<WebTheme>();
	}

	private void refreshThemes() {
		view.setThemes(themes);
	}

	private void refreshDomain() {
		// Sends the current themes to the shared summary, then tells the domain panel that this
		// component is busy.
		themeSummary.loadWebThemes(themes);
		domainPanel.onComponentBusy(this);
	}
}
