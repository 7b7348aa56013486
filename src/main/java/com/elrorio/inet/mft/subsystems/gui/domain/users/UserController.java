/*
 * Drives creation of one new user account in two steps: initialize opens a wait dialog for
 * choosing a template, and save then seeds every sub-presenter from that template and opens the
 * editor. accountAdded asks the info presenter to submit; onSubmit builds an Account from all the
 * presenters and hands it to the store operation, and onResult ends the run. The non-final fields
 * are per-run state set by initialize and used by save and onSubmit, so initialize must come
 * first; clearState nulls them when a run ends. The final fields are built once by create and
 * reused for each run.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationListener;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoListener;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoView;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreAccountOperation;
import com.elrorio.inet.mft.subsystems.gui.vfs.ConstantFlags;
import com.elrorio.inet.mft.subsystems.gui.vfs.DescriptorListController;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.AccountQuotaModel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.QuotaSettingsPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.WebAccessSettings;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.WebSettingsTemplatePresenter;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collection;

/**
 * Implements the callbacks of the dialogs, presenters and store operation it drives, and passes
 * this to them as their listener.
 */
public class UserController
	implements AccountListener, WaitDialogListener, AccountInfoListener, DomainAdministrationListener, AccountCallback {

	/**
	 * Editor window holding the sub-panels; it is opened at the end of save and closed when a run
	 * ends by removal or a stored result.
	 */
	private final UserEditorDialog frame;
	/**
	 * Template chooser shown first; its selection decides which template seeds the editor in save.
	 */
	private final WaitDialog waitDialog;
	private final AccountInfoPresenter infoPanel;
	private final DescriptorListController resourcesPanel;
	private final IPAccessPresenter ipAccessPanel;
	private final QuotaSettingsPresenter quotasPanel;
	private final DomainAdministrationPresenter domainAdminPanel;
	private final WebSettingsTemplatePresenter webPanel;
	private final StoreAccountOperation operationHandler;

	/**
	 * Kept across runs and not cleared by clearState, because it is notified right after the state
	 * is cleared.
	 */
	private UserListener listener;
	/**
	 * This field and the four below are per-run state set in initialize and reset to null by
	 * clearState.
	 */
	private ManagementService managementService;
	private AccountContext context;
	private String domainName;
	private SelectionLists domain;
	private Collection<AccountInfo> existingAccounts;

	/**
	 * Builds the view models first and gives the same instances to both the editor dialog and the
	 * matching presenters, so each presenter edits what the dialog displays. The context menu is
	 * shared by the info view, resource list, IP access and domain administration parts, and
	 * defPermission is shared by the dialog and the resource list controller.
	 */
	public static UserController create(Component parent, ClipboardContextMenu contextMenu) {
		AccountInfoView accountInfoModel = new AccountInfoView(contextMenu);
		ConstantFlags defPermission = new ConstantFlags();
		IPAccessPanel ipAccessPanel = new IPAccessPanel();
		AccountQuotaModel quotasModel = new AccountQuotaModel();
		DomainAdministrationView domainAdminModel = new DomainAdministrationView(contextMenu);
		WebAccessSettings webSettings = new WebAccessSettings();
		UserEditorDialog frame = new UserEditorDialog(parent,
			accountInfoModel,
			defPermission,
			quotasModel,
			ipAccessPanel,
			domainAdminModel,
			webSettings);
		// The wait dialog is parented to the caller's component, while the presenters and the
		// store operation receive the editor's parent component.
		return new UserController(
			frame,
			new WaitDialog(parent),
			AccountInfoPresenter.create(frame.getParentComponent(), accountInfoModel),
			DescriptorListController.create(frame.getParentComponent(), contextMenu, defPermission),
			IPAccessPresenter.create(frame.getParentComponent(), contextMenu, ipAccessPanel),
			new QuotaSettingsPresenter(quotasModel),
			DomainAdministrationPresenter.create(frame.getParentComponent(), domainAdminModel),
			WebSettingsTemplatePresenter.create(frame.getParentComponent(), webSettings),
			StoreAccountOperation.create(frame.getParentComponent())
		);
	}

	/**
	 * Takes ready-made collaborators, so create or another caller can wire them; each is passed to
	 * Checks.notNull before it is stored.
	 */
	public UserController(UserEditorDialog frame,
						  WaitDialog waitDialog,
						  AccountInfoPresenter infoPanel,
						  DescriptorListController resourcesPanel,
						  IPAccessPresenter ipAccessPanel,
						  QuotaSettingsPresenter quotasPanel,
						  DomainAdministrationPresenter domainAdminPanel,
						  WebSettingsTemplatePresenter webPanel,
						  StoreAccountOperation operationHandler) {
		Checks.notNull(frame);
		this.frame = frame;
		Checks.notNull(waitDialog);
		this.waitDialog = waitDialog;
		Checks.notNull(infoPanel);
		this.infoPanel = infoPanel;
		Checks.notNull(resourcesPanel);
		this.resourcesPanel = resourcesPanel;
		Checks.notNull(ipAccessPanel);
		this.ipAccessPanel = ipAccessPanel;
		Checks.notNull(quotasPanel);
		this.quotasPanel = quotasPanel;
		Checks.notNull(domainAdminPanel);
		this.domainAdminPanel = domainAdminPanel;
		Checks.notNull(webPanel);
		this.webPanel = webPanel;
		Checks.notNull(operationHandler);
		this.operationHandler = operationHandler;
	}

	/**
	 * Starts a run: stores the per-run state, resets the wait dialog, offers it the domain's
	 * template names and opens it with this controller as listener, which leads to save or cancel.
	 */
	public void initialize(
		UserListener listener,
		ManagementService managementService,
		AccountContext context,
		String domainName,
		SelectionLists domain,
		Collection<AccountInfo> existingAccounts) {
		Checks.notNull(listener);
		this.listener = listener;
		Checks.notNull(managementService);
		this.managementService = managementService;
		Checks.notNull(context);
		this.context = context;
		Checks.notNull((Object) domainName);
		this.domainName = domainName;
		Checks.notNull(domain);
		this.domain = domain;
		Checks.notNull(existingAccounts);
		this.existingAccounts = existingAccounts;
		waitDialog.reset();
		waitDialog.setTemplateNames(this.domain.getTemplateNames());
		waitDialog.open(this);
	}

	public void save(WaitDialog dialog) {
		// The dialog is closed before its selection is read, so closing must leave the selected
		// name available.
		waitDialog.close();
		// A null selection starts from a blank AccountTemplate; any other name takes the domain's
		// stored template of that name.
		AccountTemplate template = waitDialog.getSelectedTemplateName() == null ? new AccountTemplate() : domain.getAccountTemplate(waitDialog.getSelectedTemplateName());
		// Re-initialised on every run, which is why clearState does not clear the info presenter.
		infoPanel.initialize(this, managementService, context, domainName, domain, template, existingAccounts);
		resourcesPanel.open(context, domain, template.getResources());
		ipAccessPanel.open(template.getIpAccessVerifier());
		// Argument order is downloads, uploads, transfers, then the two per-session limits;
		// buildAccount reads them back as the first to third quotas and the first and second
		// limits.
		quotasPanel.applyQuotas(context,
			template.getDownloadsQuota(),
			template.getUploadsQuota(),
			template.getTransfersQuota(),
			template.getMaxDownloadsPerSession(),
			template.getMaxUploadsPerSession());
		// Registers this controller so onDomainSelected can set the root path from the resource
		// list.
		domainAdminPanel.open(this, domain.getTemplateNames(), template.getAdministration());
		// The web presenter is likewise reloaded here on each run rather than cleared in
		// clearState.
		webPanel.applyTemplate(template);
		frame.reset();
		frame.open(this);
	}

	/**
	 * Ends the run without an account; state is cleared before onClosed, so the listener can call
	 * initialize again from within onClosed without its new state being wiped.
	 */
	public void cancel(WaitDialog dialog) {
		waitDialog.close();
		clearState();
		listener.onClosed(this);
	}

	/**
	 * Does not store anything itself: it asks the info presenter to submit, and storing continues
	 * from onSubmit.
	 */
	public void accountAdded(UserEditorDialog dialog) {
		infoPanel.submit();
	}

	/**
	 * Closes the editor and ends the run just like cancel, reporting onClosed with no account.
	 */
	public void accountRemoved(UserEditorDialog dialog) {
		frame.close();
		clearState();
		listener.onClosed(this);
	}

	/**
	 * The editor stays open while the store operation runs; it is closed only in onResult.
	 */
	public void onSubmit(AccountInfoPresenter infoPanel) {
		Account account = buildAccount();
		operationHandler.prepare(this, managementService, domainName, account);
	}

	public void onInfoReset(AccountInfoPresenter infoPanel) {
	}

	/**
	 * Uses the first descriptor whose virtual path is the separator or the empty path and that is
	 * a local descriptor, and gives its real path to the domain admin panel as the root. Remote or
	 * non-root entries are skipped, and if none matches, the root path is left unchanged.
	 */
	public void onDomainSelected(DomainAdministrationPresenter source) {
		for (VirtualFileDescriptor vfd : resourcesPanel.getDescriptors()) {
			String path = vfd.getPath();
			if ((PathUtils.getSeparator().equals(path) || PathUtils.getEmptyPath().equals(path)) && vfd instanceof VirtualLocalFileDescriptor) {
				domainAdminPanel.setRootPath(((VirtualLocalFileDescriptor) vfd).getRealPath());
				// Returning at the first match keeps a later root entry from overriding it.
				return;
			}
		}
	}

	/**
	 * Runs after a successful store: the editor closes, the state is cleared, and then the
	 * listener receives an AccountInfo wrapping the account passed back by the operation.
	 */
	public void onResult(StoreAccountOperation operation, Account account) {
		frame.close();
		clearState();
		listener.onAccountAdded(this, new AccountInfo(account));
	}

	public void onDone(StoreAccountOperation operation) {
	}

	/**
	 * Clears the four presenters that hold lists or quota values and nulls the per-run fields; the
	 * info and web presenters and the listener are left alone, since save reloads the first two on
	 * the next run.
	 */
	private void clearState() {
		resourcesPanel.clear();
		ipAccessPanel.clear();
		quotasPanel.reset();
		domainAdminPanel.clear();
		managementService = null;
		context = null;
		domainName = null;
		domain = null;
		existingAccounts = null;
	}

	/**
	 * Gathers every field from the presenters into a new Account. The password String becomes a
	 * char array, the groups are turned into a set through CollectionUtils2.setOf, and the quotas
	 * map first, second and third to downloads, uploads and transfers, and the two limits to
	 * per-session downloads and uploads, mirroring the order used in save.
	 */
	private Account buildAccount() {
		Account account = new Account(
			infoPanel.getAccountName(),
			infoPanel.getLogin(),
			infoPanel.getPassword().toCharArray(),
			resourcesPanel.getDescriptors(),
			infoPanel.getAccountOptions());
		account.setEmailAddress(infoPanel.getEmailAddress());
		account.setCompany(infoPanel.getCompany());
		account.setPhone(infoPanel.getPhone());
		account.setBindedKeys(infoPanel.getBindedKeys());
		account.setGroups(CollectionUtils2.setOf(infoPanel.getGroups()));
		account.setOwner(infoPanel.getOwner());
		account.setEnabled(infoPanel.isAccountEnabled());
		account.setSecured(infoPanel.isSecured());
		account.setUsePhoneAuthentication(infoPanel.isUsePhoneAuthentication());
		account.setEmailFileTransferAllowed(infoPanel.isEmailFileTransferAllowed());
		account.setPasswordChangingAllowed(infoPanel.isPasswordChangingAllowed());
		account.setIgnorePasswordAgingRules(infoPanel.isIgnorePasswordAgingRules());
		account.setIpAccessVerifier(ipAccessPanel.getIpAccessVerifier());
		account.setDownloadsQuota(quotasPanel.getFirstQuota());
		account.setUploadsQuota(quotasPanel.getSecondQuota());
		account.setTransfersQuota(quotasPanel.getThirdQuota());
		account.setMaxDownloadsPerSession(quotasPanel.getFirstLimit());
		account.setMaxUploadsPerSession(quotasPanel.getSecondLimit());
		account.setLoginRedirection(webPanel.getLoginRedirection());
		account.setWebPublicKeyAuthenticationAvailable(webPanel.isWebPublicKeyAuthenticationAvailable());
		account.setWebOpenPgpEncryptionAvailable(webPanel.isWebOpenPgpEncryptionAvailable());
		account.setWebQuotasAvailable(webPanel.isWebQuotasAvailable());
		account.setWebContactsAvailable(webPanel.isWebContactsAvailable());
		account.setWebAdHocActivityAvailable(webPanel.isWebAdHocActivityAvailable());
		account.setWebDropZonesAvailable(webPanel.isWebDropZonesAvailable());
		account.setWebAftpProtocolPreferable(webPanel.isWebAftpProtocolPreferable());
		account.setAdministration(domainAdminPanel.getAdministration());
		return account;
	}

}
