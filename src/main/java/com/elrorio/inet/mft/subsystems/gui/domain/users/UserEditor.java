/*
 * Drives the dialog for creating or editing an account template, with one presenter per section:
 * account info, virtual file system, IP access, quotas, domain administration and web options,
 * plus a variable picker and a store operation. open fills the sections with defaults and edit
 * fills them from an existing template; both remember the listener, service and domain name and
 * then show the dialog. onSubmit gathers all sections into a new AccountTemplate and passes it to
 * the store operation, whose result closes the dialog, clears the sections and reports onSaved;
 * the dialog's confirm callback closes, clears and reports onCompleted instead.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.subsystems.Variables;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationListener;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.domainadministration.DomainAdministrationView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoListener;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.info.AccountInfoView;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.ipaccess.IPAccessPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.AccountQuotaModel;
import com.elrorio.inet.mft.subsystems.gui.domain.users.quotas.QuotaSettingsPresenter;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.WebAccessSettings;
import com.elrorio.inet.mft.subsystems.gui.domain.users.web.WebRedirectionPresenter;
import com.elrorio.inet.mft.subsystems.gui.operation.AccountTemplateCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.StoreAccountTemplateOperation;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablePicker;
import com.elrorio.inet.mft.subsystems.gui.variable.VariableCallback;
import com.elrorio.inet.mft.subsystems.gui.vfs.ConstantFlags;
import com.elrorio.inet.mft.subsystems.gui.vfs.DescriptorListController;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.IPAccessVerifier;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.Collection;

public class UserEditor implements DomainStatisticsPanel, AccountInfoListener, DomainAdministrationListener,
        VariableCallback, AccountTemplateCallback {

    private static final String descriptorName = decode("");
    /**
     * Four tab labels handed to the variable picker each time the dialog is shown.
     */
    private static final String[] tabNames = new String[]{decode(""), decode(""), decode(""), decode("")};
    /**
     * Source for the resources of a new template: a local descriptor at the root separator path
     * with default AccessPermissions; open builds a new descriptor from it each time instead of
     * passing this shared instance on.
     */
    private static final VirtualLocalFileDescriptor defaultDescriptor = new VirtualLocalFileDescriptor(PathUtils.getSeparator(), new AccessPermissions(), descriptorName, true);

    /**
     * Creates one view per section and a single UserTemplateDialog holding all of them, then
     * builds each presenter around the same view object with the dialog's window as parent, so
     * dialog and presenters work on shared views.
     */
    public static UserEditor create(Component parent, ClipboardContextMenu contextMenu) {
        AccountInfoView infoSource = new AccountInfoView(contextMenu);
        ConstantFlags vfsSource = new ConstantFlags();
        IPAccessPanel ipAccessSource = new IPAccessPanel();
        AccountQuotaModel quotasSource = new AccountQuotaModel();

        DomainAdministrationView domainAdminSource = new DomainAdministrationView(contextMenu);
        WebAccessSettings webSource = new WebAccessSettings();

        UserTemplateDialog dialog = new UserTemplateDialog(parent, infoSource, vfsSource, quotasSource, ipAccessSource, domainAdminSource, webSource);

        return new UserEditor(dialog, AccountInfoPresenter.create(dialog.getWindow(), infoSource), DescriptorListController.create(dialog.getWindow(), contextMenu, vfsSource),
                IPAccessPresenter.create(dialog.getWindow(), contextMenu, ipAccessSource), new QuotaSettingsPresenter(quotasSource),
                DomainAdministrationPresenter.create(dialog.getWindow(), domainAdminSource), WebRedirectionPresenter.create(dialog.getWindow(), webSource),
                VariablePicker.create(dialog.getWindow()), StoreAccountTemplateOperation.create(dialog.getWindow()));
    }

    private final UserTemplateDialog userDb;
    private final AccountInfoPresenter infoModel;
    private final DescriptorListController vfsModel;
    private final IPAccessPresenter ipAccessModel;
    private final QuotaSettingsPresenter quotasModel;
    private final DomainAdministrationPresenter domainAdminModel;
    private final WebRedirectionPresenter webModel;
    private final VariablePicker variableModel;
    private final StoreAccountTemplateOperation operationHandler;
    private UserEditorListener listener;
    private ManagementService service;
    private String domainName;

    public UserEditor(UserTemplateDialog dialog, AccountInfoPresenter infoModel, DescriptorListController vfsModel, IPAccessPresenter ipAccessModel,
                      QuotaSettingsPresenter quotasModel, DomainAdministrationPresenter domainAdminModel, WebRedirectionPresenter webModel,
                      VariablePicker pickerModel, StoreAccountTemplateOperation operationHandler) {
        // Every collaborator is required and checked with Checks.notNull before it is stored.
        Checks.notNull(dialog);
        this.userDb = dialog;
        Checks.notNull(infoModel);
        this.infoModel = infoModel;
        Checks.notNull(vfsModel);
        this.vfsModel = vfsModel;
        Checks.notNull(ipAccessModel);
        this.ipAccessModel = ipAccessModel;
        Checks.notNull(quotasModel);
        this.quotasModel = quotasModel;
        Checks.notNull(domainAdminModel);
        this.domainAdminModel = domainAdminModel;
        Checks.notNull(webModel);
        this.webModel = webModel;
        Checks.notNull(pickerModel);
        this.variableModel = pickerModel;
        Checks.notNull(operationHandler);
        this.operationHandler = operationHandler;
    }

    /**
     * Starts a new template; the templates collection goes only to the info presenter. The
     * listener, service and domain name are kept until clearState for the save in onSubmit and the
     * closing callbacks.
     */
    public void open(UserEditorListener listener, ManagementService service, AccountContext context, String domainName, SelectionLists localeContext, Collection<AccountTemplate> templates) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(service);
        this.service = service;
        Checks.notNull((Object) domainName);
        this.domainName = domainName;
        this.infoModel.open(this, context, localeContext, templates);
        this.vfsModel.open(context, localeContext, new VirtualLocalFileDescriptor(defaultDescriptor));
        this.ipAccessModel.open((IPAccessVerifier) null);
        // Five nulls leave every quota and per-session limit unset.
        this.quotasModel.applyQuotas(context, null, null, null, null, null);
        this.domainAdminModel.open(this, localeContext.getTemplateNames(), null);
        this.webModel.reset();
        // The dialog is reset only after all sections are loaded, then shown with this editor
        // registered for its callbacks.
        this.userDb.reset();
        this.userDb.show(this);
    }

    /**
     * Same sequence as open, but every section is loaded from template, which must not be null
     * because it is dereferenced for each section; the info presenter gets the template itself
     * instead of a template list.
     */
    public void edit(UserEditorListener listener, ManagementService service, AccountContext context, String domainName, SelectionLists localeContext, AccountTemplate template) {
        Checks.notNull(listener);
        this.listener = listener;
        Checks.notNull(service);
        this.service = service;
        Checks.notNull((Object) domainName);
        this.domainName = domainName;
        this.infoModel.edit(this, template);
        this.vfsModel.open(context, localeContext, template.getResources());
        this.ipAccessModel.open(template.getIpAccessVerifier());
        // Argument order is downloads, uploads, transfers, then per-session download and upload
        // limits; buildTemplate reads them back as first, second, third quota and first, second
        // limit.
        this.quotasModel.applyQuotas(context, template.getDownloadsQuota(), template.getUploadsQuota(), template.getTransfersQuota(),
                template.getMaxDownloadsPerSession(), template.getMaxUploadsPerSession());
        this.domainAdminModel.open(this, localeContext.getTemplateNames(), template.getAdministration());
        this.webModel.applyTemplate(template);
        this.userDb.reset();
        this.userDb.show(this);
    }

    @Override
    public void onShow(UserTemplateDialog dialog) {
        this.variableModel.show(this, tabNames);
    }

    @Override
    public void onClose(UserTemplateDialog dialog) {
        // The dialog is not closed here; closing asks the info presenter to submit, and the dialog
        // is closed only in onConfirm or onResult.
        this.infoModel.submit();
    }

    @Override
    public void onConfirm(UserTemplateDialog dialog) {
        // The dialog closes and state clears before the listener runs; the listener itself is not
        // cleared because it is still needed for this call.
        this.userDb.close();
        clearState();
        this.listener.onCompleted(this);
    }

    @Override
    public void onSubmit(AccountInfoPresenter infoModel) {
        // The template reflects the sections' current values and goes to the store operation
        // together with the service and domain name remembered by open or edit, with this editor
        // passed as its callback.
        AccountTemplate template = buildTemplate();
        this.operationHandler.prepare(this, this.service, this.domainName, template);
    }

    @Override
    public void onInfoReset(AccountInfoPresenter accountInfo) {
    }

    @Override
    public void onDomainSelected(DomainAdministrationPresenter domainModel) {
        // The real path of the local root folder becomes the administration root
        VirtualFileDescriptor[] descriptors = this.vfsModel.getDescriptors();
        // Only the first descriptor that is local and whose path is the separator or the empty
        // path counts; without one the administration root stays as it was.
        for (VirtualFileDescriptor d : descriptors) {
            String path = d.getPath();
            if ((PathUtils.getSeparator().equals(path) || PathUtils.getEmptyPath().equals(path))
                    && d instanceof VirtualLocalFileDescriptor) {
                this.domainAdminModel.setRootPath(((VirtualLocalFileDescriptor) d).getRealPath());
                return;
            }
        }
    }

    @Override
    public void onVariableSelected(VariablePicker variablePicker, String value) {
        // The picked name is turned into a variable reference before it is inserted into the
        // dialog.
        this.userDb.insertVariable(Variables.toReference(value));
    }

    @Override
    public void onSelectionCancelled(VariablePicker variablePicker) {
    }

    @Override
    public void onResult(StoreAccountTemplateOperation operation, AccountTemplate template) {
        this.userDb.close();
        // Same close, clear, notify order as onConfirm, but the listener receives the stored
        // template.
        clearState();
        this.listener.onSaved(this, template);
    }

    @Override
    public void onDone(StoreAccountTemplateOperation operation) {
    }

    /**
     * Clears every section presenter except the web options and drops service and domain name; the
     * listener is kept, and web options are reset by open or replaced by edit instead.
     */
    private void clearState() {
        this.infoModel.clear();
        this.vfsModel.clear();
        this.ipAccessModel.clear();
        this.quotasModel.reset();
        this.domainAdminModel.clear();
        this.service = null;
        this.domainName = null;
    }

    /**
     * The constructor takes the template name and the file system descriptors; every other field
     * is set afterwards from its section.
     */
    private AccountTemplate buildTemplate() {
        AccountInfoPresenter accountInfo = this.infoModel;

        AccountTemplate template = new AccountTemplate(accountInfo.getTemplateName(), this.vfsModel.getDescriptors());

        template.setUsername(accountInfo.getUsername());
        template.setEmailAddress(accountInfo.getEmailAddress());

        template.setCompany(accountInfo.getCompany());
        template.setPhone(accountInfo.getPhone());
        template.setBindedKeys(accountInfo.getBindedKeys());
        // Groups are turned into a set through CollectionUtils2.setOf before they are stored.
        template.setGroups(CollectionUtils2.setOf(accountInfo.getGroups()));
        template.setOwner(accountInfo.getOwner());
        template.setExpirationDate(accountInfo.getExpirationDate());
        template.setEnabled(accountInfo.isEnabled());

        template.setSecured(accountInfo.isSecured());
        template.setUsePhoneAuthentication(accountInfo.isUsePhoneAuthentication());
        template.setEmailFileTransferAllowed(accountInfo.isEmailFileTransferAllowed());
        template.setPasswordChangingAllowed(accountInfo.isPasswordChangingAllowed());
        template.setIgnorePasswordAgingRules(accountInfo.isIgnorePasswordAgingRules());

        QuotaSettingsPresenter quotas = this.quotasModel;

        IPAccessVerifier ipAccessVerifier = this.ipAccessModel.getIpAccessVerifier();
        template.setIpAccessVerifier(ipAccessVerifier);

        // Quotas map as in edit: first is downloads, second uploads, third transfers.
        template.setDownloadsQuota(quotas.getFirstQuota());

        template.setUploadsQuota(quotas.getSecondQuota());

        template.setTransfersQuota(quotas.getThirdQuota());

        // First and second limits become the per-session download and upload maximums.
        template.setMaxDownloadsPerSession(quotas.getFirstLimit());

        template.setMaxUploadsPerSession(quotas.getSecondLimit());

        WebRedirectionPresenter redirection = this.webModel;

        template.setLoginRedirection(redirection.getLoginRedirection());
        template.setWebPublicKeyAuthenticationAvailable(redirection.isWebPublicKeyAuthenticationAvailable());
        template.setWebOpenPgpEncryptionAvailable(redirection.isWebOpenPgpEncryptionAvailable());
        template.setWebQuotasAvailable(redirection.isWebQuotasAvailable());
        template.setWebContactsAvailable(redirection.isWebContactsAvailable());
        template.setWebAdHocActivityAvailable(redirection.isWebAdHocActivityAvailable());
        template.setWebDropZonesAvailable(redirection.isWebDropZonesAvailable());
        template.setWebAftpProtocolPreferable(redirection.isWebAftpProtocolPreferable());

        template.setAdministration(this.domainAdminModel.getAdministration());
        return template;
    }

    // Strings are stored XOR-masked and unmasked when the class is initialized.
    private static String decode(String s) {
        // Each character is XORed with a key picked by its index modulo 5, so index 6 uses the
        // case 1 key; a one-character string is XORed with 0x22 once before that loop. The result
        // is interned.
        char[] ca = s.toCharArray();
        if (ca.length == 1) {
            ca[0] ^= 0x22;
        }
        for (int i = 0; i < ca.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 34;
                    break;
            }
            ca[i] = (char) (ca[i] ^ key);
        }
        return new String(ca).intern();
    }
}
