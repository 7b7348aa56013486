/*
 * Drives one account editing session: open asks AccountLoader for the account, and onSuccess
 * spreads the result over the info, virtual file, IP access, quota, domain administration and web
 * presenters, then enables the dialog. Ok has the info presenter submit, and the store starts in
 * onSubmit, which gathers every section into a new Account for StoreAccountOperation. A stored
 * result reports onSaved. Cancel or a failed load reports onCancelled. Both paths first clear the
 * sections and the per-session fields. The editor passes itself as listener to each operation and
 * presenter, so every result comes back through its interface methods.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationListener;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoListener;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.AccountQuotaModel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.QuotaSettingsPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.AccountWebSettingsPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.WebAccessSettings;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountListener2;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountLoader;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreAccountOperation;
import com.elrorio.inet.mft.subsystems.gui.vfs.ConstantFlags;
import com.elrorio.inet.mft.subsystems.gui.vfs.DescriptorListController;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

/**
 * Several callbacks (onSaveCancelled, onInfoReset, onDone) have empty bodies, so those events
 * leave the session unchanged.
 */
public class AccountEditor implements AccountEditorActionsListener, AccountInfoListener,
                                      DomainAdministrationListener, UserSaveListener,
                                      AccountListener2, AccountCallback {

    private final AccountEditorActions actions;
    private final AccountInfoPresenter infoSection;
    private final DescriptorListController vfsSection;
    private final IPAccessPresenter ipAccessSection;
    private final QuotaSettingsPresenter quotasSection;
    private final DomainAdministrationPresenter domainAdminSection;
    private final AccountWebSettingsPresenter webSection;
    private final UserSaveController passwordSection;
    private final AccountLoader loadOperation;
    private final StoreAccountOperation storeOperation;
    /**
     * Set by open and called once when the session ends; resetState does not clear it.
     */
    private AccountEditorListener listener;
    /**
     * managementService, context, target and domain hold for one session, from open until
     * resetState nulls them.
     */
    private ManagementService managementService;
    private AccountContext context;
    private String target;
    private SelectionLists domain;
    /**
     * Loaded account from onSuccess; buildAccount starts from it and onChangePassword reads its
     * login, so both need a finished load.
     */
    private Account account;
    /**
     * Only onPasswordChanged sets this; null means buildAccount does not call setPassword. The
     * password given to open is not stored here.
     */
    private String password;

    /**
     * Each view or model is built once and given both to AccountEditorActions and to its
     * presenter, so both work on the same instance. The presenters use the actions component as
     * parent, while the loader uses the caller's parent.
     */
    public static AccountEditor create(Component parent, ClipboardContextMenu clipboardMenu) {
        AccountInfoView accountInfoModel = new AccountInfoView(clipboardMenu);
        ConstantFlags constantFlags = new ConstantFlags();
        IPAccessPanel ipAccessPanel = new IPAccessPanel();
        AccountQuotaModel quotaModel = new AccountQuotaModel();
        DomainAdministrationView domainAdminModel = new DomainAdministrationView(clipboardMenu);
        WebAccessSettings webAccessSettings = new WebAccessSettings();
        AccountEditorActions actions = new AccountEditorActions(parent, accountInfoModel, constantFlags,
            quotaModel, ipAccessPanel, domainAdminModel, webAccessSettings);
        return new AccountEditor(
            actions,
            AccountInfoPresenter.create(actions.getComponent(), accountInfoModel),
            DescriptorListController.create(actions.getComponent(), clipboardMenu, constantFlags),
            IPAccessPresenter.create(actions.getComponent(), clipboardMenu, ipAccessPanel),
            new QuotaSettingsPresenter(quotaModel),
            DomainAdministrationPresenter.create(actions.getComponent(), domainAdminModel),
            AccountWebSettingsPresenter.create(actions.getComponent(), webAccessSettings),
            UserSaveController.create(actions.getComponent(), clipboardMenu),
            AccountLoader.create(parent),
            StoreAccountOperation.create(actions.getComponent()));
    }

    /**
     * Takes every collaborator from outside, so create can wire real ones and other code can pass
     * its own; all of them are final and set once.
     */
    public AccountEditor(AccountEditorActions actions,
                         AccountInfoPresenter infoSection, DescriptorListController vfsSection,
                         IPAccessPresenter ipAccessSection, QuotaSettingsPresenter quotasSection,
                         DomainAdministrationPresenter domainAdminSection, AccountWebSettingsPresenter webSection,
                         UserSaveController passwordSection, AccountLoader loadOperation,
                         StoreAccountOperation storeOperation) {

        Checks.checkNotNull(actions);
        this.actions = actions;
        Checks.checkNotNull(infoSection);
        this.infoSection = infoSection;
        Checks.checkNotNull(vfsSection);
        this.vfsSection = vfsSection;
        Checks.checkNotNull(ipAccessSection);
        this.ipAccessSection = ipAccessSection;
        Checks.checkNotNull(quotasSection);
        this.quotasSection = quotasSection;
        Checks.checkNotNull(domainAdminSection);
        this.domainAdminSection = domainAdminSection;
        Checks.checkNotNull(webSection);
        this.webSection = webSection;
        Checks.checkNotNull(passwordSection);
        this.passwordSection = passwordSection;
        Checks.checkNotNull(loadOperation);
        this.loadOperation = loadOperation;
        Checks.checkNotNull(storeOperation);
        this.storeOperation = storeOperation;
    }

    /**
     * Fields are assigned before the load starts because onSuccess reads context and domain. The
     * password argument goes only to the loader.
     */
    public void open(AccountEditorListener listener, ManagementService managementService,
                     AccountContext context, String target, SelectionLists domain, String password) {
        Checks.checkNotNull(listener);
        this.listener = listener;
        Checks.checkNotNull(managementService);
        this.managementService = managementService;
        Checks.checkNotNull(context);
        this.context = context;
        Checks.checkNotNull(target);
        this.target = target;
        Checks.checkNotNull(domain);
        this.domain = domain;
        loadOperation.loadAccount(this, this.managementService, this.target, password);
    }

    public void onChangePassword(AccountEditorActions actions) {
        // Uses the loaded account's login, so this is valid only after onSuccess has set account.
        passwordSection.open(this, managementService, target, account.getLogin());
    }

    public void onOk(AccountEditorActions actions) {
        // Nothing is built here; the build-and-store step starts in onSubmit, the
        // AccountInfoListener callback this editor gave the info presenter in onSuccess.
        infoSection.submit();
    }

    public void onCancel(AccountEditorActions actions) {
        // The listener is told last, after state is cleared, so a listener that calls open again
        // keeps its new fields.
        this.actions.disable();
        resetState();
        listener.onCancelled(this);
    }

    public void onPasswordChanged(UserSaveController source, String password) {
        this.password = password;
    }

    public void onSaveCancelled(UserSaveController source) {

    }

    public void onSubmit(AccountInfoPresenter source) {
        Account built = buildAccount();
        // Stores with the same service and target the account was loaded from; the outcome comes
        // back in onResult or onDone.
        storeOperation.prepare(this, managementService, target, built);
    }

    public void onInfoReset(AccountInfoPresenter source) {

    }

    public void onDomainSelected(DomainAdministrationPresenter source) {

        // Looks for the root entry of the account's file list and passes its real path to the
        // domain administration section.
        VirtualFileDescriptor[] descriptors = vfsSection.getDescriptors();

        for (VirtualFileDescriptor descriptor : descriptors) {
            String path = descriptor.getPath();

            // With && binding tighter than ||, an entry is skipped when its path is neither the
            // separator nor the empty path, or when it is not a local descriptor. Example: entries
            // "/docs" (local) then "/" (local) skip the first and use the second. If no entry
            // matches, the root path stays unchanged.
            if (!PathUtils.getSeparator().equals(path) && !PathUtils.getEmptyPath().equals(path) || !(descriptor instanceof VirtualLocalFileDescriptor)) {
                continue;
            }

            domainAdminSection.setRootPath(((VirtualLocalFileDescriptor) descriptor).getRealPath());

            // Only the first matching entry is used.
            break;
        }
    }

    public void onSuccess(AccountLoader source, Account result) {
        // Stored before the sections load because buildAccount and onChangePassword read it later.
        this.account = result;
        infoSection.load(this, context, domain, result);
        vfsSection.open(
            context, domain, result.getResources());
        ipAccessSection.open(result.getIpAccessVerifier());
        // Argument order fixes the mapping that buildAccount reads back: downloads quota is first,
        // uploads second, transfers third, and per-session downloads and uploads are the first and
        // second limits.
        quotasSection.applyQuotas(
            context,
            result.getDownloadsQuota(), result.getUploadsQuota(), result.getTransfersQuota(),
            result.getMaxDownloadsPerSession(), result.getMaxUploadsPerSession());
        domainAdminSection.open(this, domain.getTemplateNames(), result.getAdministration());
        webSection.applyAccount(result);
        // Actions are enabled and bound only after every section holds the account, so no button
        // can fire against half-loaded sections.
        actions.enable();
        actions.setLogin(result.getLogin());
        actions.bind(this);
    }

    public void onFailure(AccountLoader source) {
        // No disable call here; enable happens only in onSuccess, which this path never reached.
        resetState();
        listener.onCancelled(this);
    }

    public void onResult(StoreAccountOperation source, Account result) {
        actions.disable();
        resetState();
        // The listener gets an AccountInfo built from the result that StoreAccountOperation
        // returned, not from the Account that buildAccount produced.
        listener.onSaved(this, new AccountInfo(result));
    }

    public void onDone(StoreAccountOperation source) {

    }

    /**
     * Clears the file, IP access, quota and domain administration sections and nulls every
     * per-session field; the info and web sections are left as they are.
     */
    private void resetState() {
        vfsSection.clear();
        ipAccessSection.clear();
        quotasSection.reset();
        domainAdminSection.clear();
        managementService = null;
        context = null;
        target = null;
        domain = null;
        account = null;
        password = null;
    }

    /**
     * Starts from an Account constructed from the loaded one and overwrites each editable field
     * from the sections.
     */
    private Account buildAccount() {
        Account built = new Account(account);
        built.setUsername(infoSection.getUsername());
        // Only a password entered through the password dialog is written.
        if (password != null) {
            built.setPassword(password.toCharArray());
        }
        built.setEmailAddress(infoSection.getEmail());
        built.setCompany(infoSection.getCompany());
        built.setPhone(infoSection.getPhone());
        built.setBindedKeys(infoSection.getBindedKeys());
        built.setGroups(CollectionUtils2.setOf(infoSection.getGroups()));
        built.setOwner(infoSection.getOwner());
        built.setExpirationDate(infoSection.getExpirationDate());
        built.setEnabled(infoSection.isEnabled());
        built.setSecured(infoSection.isSecured());
        built.setUsePhoneAuthentication(infoSection.isUsePhoneAuthentication());
        built.setEmailFileTransferAllowed(infoSection.isEmailFileTransferAllowed());
        built.setPasswordChangingAllowed(infoSection.isPasswordChangingAllowed());
        built.setIgnorePasswordAgingRules(infoSection.isIgnorePasswordAgingRules());
        built.setResources(vfsSection.getDescriptors());
        built.setIpAccessVerifier(ipAccessSection.getIpAccessVerifier());
        // Reverses the mapping used in onSuccess: the first quota is downloads, the second
        // uploads, the third transfers, and the first and second limits are per-session downloads
        // and uploads.
        built.setDownloadsQuota(quotasSection.getFirstQuota());
        built.setUploadsQuota(quotasSection.getSecondQuota());
        built.setTransfersQuota(quotasSection.getThirdQuota());
        built.setMaxDownloadsPerSession(quotasSection.getFirstLimit());
        built.setMaxUploadsPerSession(quotasSection.getSecondLimit());
        built.setLoginRedirection(webSection.getLoginRedirection());
        built.setWebPublicKeyAuthenticationAvailable(webSection.isWebPublicKeyAuthenticationAvailable());
        built.setWebOpenPgpEncryptionAvailable(webSection.isWebOpenPgpEncryptionAvailable());
        built.setWebQuotasAvailable(webSection.isWebQuotasAvailable());
        built.setWebContactsAvailable(webSection.isWebContactsAvailable());
        built.setWebAdHocActivityAvailable(webSection.isWebAdHocActivityAvailable());
        built.setWebDropZonesAvailable(webSection.isWebDropZonesAvailable());
        built.setWebAftpProtocolPreferable(webSection.isWebAftpProtocolPreferable());
        built.setAdministration(domainAdminSection.getAdministration());
        return built;
    }
}
