/*
 * Handles web requests to list, add, edit and delete user accounts for the administrator of the
 * current session. The RegistrationEvent handler binds four request names to message classes and
 * routes every one of them to this same instance. Each message handler builds a fresh ViewHelper
 * from the request and the session's account, validates through it, applies any changes, and then
 * renders either a redirect to the user list or a JSP form. Add and edit both pass form data
 * through setupAccount, where the admin's DomainAdministration decides whether groups, phone
 * authentication and quotas from the form take effect. Store and delete failures are logged and
 * recorded in the message's ResponseResult instead of being thrown.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.MessageRegistry;
import com.elrorio.inet.OperationContexts;
import com.elrorio.inet.RegistrationEvent;
import com.elrorio.inet.email.EmailAddress;
import com.elrorio.inet.mft.FileKeyProvider;
import com.elrorio.inet.mft.transport.web.accounts.AccountMessageHandler;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;
import com.elrorio.inet.mft.transport.web.common.WebMsg;
import com.elrorio.inet.mft.transport.web.servlet.View;
import com.elrorio.inet.mft.transport.web.servlet.view.JstlView;
import com.elrorio.inet.mft.transport.web.servlet.view.RedirectView;
import com.elrorio.inet.vfs.AccessPermissions;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.Company;
import com.elrorio.inet.vfs.DirectoryRedirection;
import com.elrorio.inet.vfs.DomainAdministration;
import com.elrorio.inet.vfs.LoginRedirection;
import com.elrorio.inet.vfs.ManagementRedirection;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.inet.vfs.PgpEncryption;
import com.elrorio.inet.vfs.Phone;
import com.elrorio.inet.vfs.Quota;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.VirtualLocalFileDescriptor;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

public class ManageUsersHandler extends AccountMessageHandler implements ManageUsersMsg.Handler,
        AddUserMsg.Handler,
        EditUserMsg.Handler,
        DeleteUserMsg.Handler {

    /**
     * Looked up by index: 0 is the view key for the helper, 1, 2 and 9 are JSP paths, 3 to 7 are
     * log and user-facing texts, 8 and 14 are form action names, and 10 to 13 are request names.
     * Index 5 is the redirect target after save, cancel or delete.
     */
    private static final String[] strings = new String[]{
            "helper",
            "/WEB-INF/jsp/users/editUser.jsp",
            "/WEB-INF/jsp/users/addUser.jsp",
            "Failed to delete an account",
            "The user could not be deleted",
            "manageUsers",
            "The user could not be saved",
            "Failed to store an account",
            "save",
            "/WEB-INF/jsp/users/manageUsers.jsp",
            "addUser",
            "editUser",
            "manageUsers",
            "deleteUser",
            "cancel"
    };

    /**
     * Maps the login-redirection form value to a shared instance; getLoginRedirection falls back
     * to a new DirectoryRedirection for any other value.
     */
    private static final Map<String, LoginRedirection> REDIRECTIONS =
            CollectionUtils2.mapOfEntries(new KeyValue[]{KeyValue.of("directory", new DirectoryRedirection()),
                    KeyValue.of("management", new ManagementRedirection())});

    /**
     * 1024 * 1024 = 1,048,576, the factor newQuota applies to form values given in megabytes.
     */
    private static final int BYTES_PER_MB = 1024 * 1024;

    /**
     * Each pair binds a request name to its message class and routes that class back to this
     * handler.
     */
    public void handle(RegistrationEvent handlerRegistry) {
        MessageRegistry messageDispatcher = handlerRegistry.getRegistry();

        messageDispatcher.registerMessage(strings[12], ManageUsersMsg.class);
        messageDispatcher.registerHandler(ManageUsersMsg.class, this);

        messageDispatcher.registerMessage(strings[10], AddUserMsg.class);
        messageDispatcher.registerHandler(AddUserMsg.class, this);

        messageDispatcher.registerMessage(strings[11], EditUserMsg.class);
        messageDispatcher.registerHandler(EditUserMsg.class, this);

        messageDispatcher.registerMessage(strings[13], DeleteUserMsg.class);
        messageDispatcher.registerHandler(DeleteUserMsg.class, this);
    }

    /**
     * The list page changes no state; it only renders the view with the login info, result and
     * helper.
     */
    public void handle(ManageUsersMsg msg) {
        createManageUsersView(msg).render(msg.getRequest(), msg.getResponse());
        msg.setHandled();
    }

    public void handle(AddUserMsg msg) {
        ResponseResult result = msg.getResult();

        // A save that is only a template update creates nothing, so the branch below decides
        // between redirect and form from the result's current state.
        if (isSave(msg) && !msg.isTemplateUpdate()) {
            ViewHelper helper = getHelper(msg);

            // Any user the helper is tracking is cleared before the new account is validated and
            // built.
            helper.removeManagedUser();

            // Only input that passes validation is turned into an account, owned by the session's
            // admin, and stored.
            if (msg.isValid(new Validator<>(helper))) {
                storeAccount(newAccount(msg, getAccount(msg.getSessionId()), helper), helper, result);
            }
        }

        View view;
        // && binds tighter than ||, so this redirects on cancel, or on a save whose result is
        // still successful; a failed store keeps the user on the add form with the result shown.
        if (isCancel(msg) || isSave(msg) && result.isSuccess()) {
            view = new RedirectView(strings[5]);
        } else {
            view = createAddUserView(msg);
        }

        view.render(msg.getRequest(), msg.getResponse());

        msg.setHandled();
    }

    public void handle(EditUserMsg msg) {
        ResponseResult result = msg.getResult();
        ViewHelper helper = getHelper(msg);

        // Only a save changes the account; any other submission just clears the tracked user and
        // redisplays the form.
        if (isSave(msg)) {
            if (msg.isValid(new Validator<>(helper))) {
                Account account = helper.findUser(msg.getUserId());
                Account admin = getAccount(msg.getSessionId());

                editAccount(account, admin, msg);

                storeAccount(account, helper, result);
                // Follow-up steps run only after a successful store, so a failed save leaves the
                // tracked user and the admin's session untouched.
                if (result.isSuccess()) {
                    helper.removeManagedUser();
                    adjustAdminQuotas(msg, account);
                }

                // When ViewHelper.stopRequested is set, the tracked user is cleared whatever the
                // store result was.
                if (ViewHelper.stopRequested) {
                    helper.removeManagedUser();
                }
            }
        } else {
            helper.removeManagedUser();
        }

        View view;
        if (isCancel(msg) || isSave(msg) && result.isSuccess()) {
            view = new RedirectView(strings[5]);
        } else {
            view = createEditUserView(msg);
        }

        view.render(msg.getRequest(), msg.getResponse());

        msg.setHandled();
    }

    public void handle(DeleteUserMsg msg) {
        // The flag is read once, before the loop; when it is set, at most the first id is
        // processed.
        boolean stopIteration = ViewHelper.stopRequested;
        ResponseResult result = msg.getResult();
        ViewHelper helper = getHelper(msg);

        if (msg.isValid(new Validator<>(helper))) {
            Account admin = getAccount(msg.getSessionId());
            String[] userIds = msg.getUserIds();
            for (int i = 0, userIdsLength = userIds.length; i < userIdsLength; i++) {
                String userId = userIds[i];
                Account user = helper.findUser(userId);
                // Unknown ids are skipped, and the session's own account is never deleted here; a
                // failed delete is recorded in the result without stopping the loop.
                if (user != null && !user.equals(admin)) {
                    deleteAccount(user, msg.isDeleteOwnedAccounts(), helper, result);
                }
                if (stopIteration) {
                    break;
                }
            }
        }

        // Delete always ends with a redirect to the list, whether or not validation passed.
        new RedirectView(strings[5]).render(msg.getRequest(), msg.getResponse());
        msg.setHandled();
    }

    /**
     * With a matching template the account starts from the template, with its root resource
     * replaced and its administration cleared. Otherwise a plain account gets a single local root.
     * Either way the form is applied and the admin becomes the owner.
     */
    private Account newAccount(AddUserMsg msg, Account admin, ViewHelper helper) {
        Account account;
        AccountTemplate template = helper.findTemplate(msg.getTemplateId());
        if (template != null) {
            VirtualFileDescriptor[] resources = createResources(msg.getRootPath(),
                                                                template);
            account = template.createAccount(msg.getUsername(),
                                             msg.getLogin(),
                                             msg.getPassword().toCharArray());
            account.setResources(resources);

            // Template rights are stripped before setupAccount runs, so the form values and the
            // admin's limits decide the result.
            clearTemplateAdministration(account, admin.getAdministration());
            if (!ViewHelper.stopRequested) {
                // When the admin shares quotas, applyQuotas is false and the template quotas were
                // already cleared above, so the new account has no quotas of its own.
                boolean applyQuotas = !admin.getAdministration().isShareQuotas();
                setupAccount(account, msg, admin.getAdministration(), applyQuotas);
                account.setOwner(admin.getLogin());

                return account;
            }
        }

        // The plain account's only resource is a local root pointing at the requested root path.
        VirtualFileDescriptor[] resources = new VirtualFileDescriptor[]{createLocalRootDescriptor(
                msg.getRootPath())};
        account = new Account(msg.getUsername(),
                              msg.getLogin(),
                              msg.getPassword().toCharArray(),
                              resources,
                              null);

        boolean applyQuotas = !admin.getAdministration().isShareQuotas();
        setupAccount(account, msg, admin.getAdministration(), applyQuotas);
        account.setOwner(admin.getLogin());

        return account;
    }

    private VirtualFileDescriptor[] createResources(String rootPath, AccountTemplate template) {
        // The template's resources are copied into a mutable list, so adding or removing entries
        // does not change the template's array.
        List<VirtualFileDescriptor> resources = new ArrayList<>(Arrays.asList(
                template.getResources()));

        VirtualFileDescriptor rootDescriptor = findRootDescriptor(resources);
        VirtualLocalFileDescriptor localFileDescriptor = createLocalRootDescriptor(rootPath);
        // A template without a root resource simply gets the new local root appended.
        if (rootDescriptor == null) {
            resources.add(localFileDescriptor);
            if (!ViewHelper.stopRequested) {
                return resources.toArray(new VirtualFileDescriptor[resources.size()]);
            }
        }
        // A local root is copied and pointed at the new path, which keeps its other settings and
        // leaves the template's descriptor unchanged. Any other kind of root is replaced by the
        // fresh local descriptor.
        if (rootDescriptor instanceof VirtualLocalFileDescriptor) {
            localFileDescriptor = ((VirtualLocalFileDescriptor) rootDescriptor).copy();
            localFileDescriptor.setRealPath(rootPath);
        }
        resources.remove(rootDescriptor);
        resources.add(localFileDescriptor);

        return resources.toArray(new VirtualFileDescriptor[resources.size()]);
    }

    /**
     * Returns the first descriptor whose path PathUtils.isRoot accepts, or null; when
     * stopRequested is set at entry, only the first element is inspected.
     */
    private VirtualFileDescriptor findRootDescriptor(List<VirtualFileDescriptor> descriptors) {
        boolean stopIteration = ViewHelper.stopRequested;
        VirtualFileDescriptor descriptor = null;

        Iterator iterator = descriptors.iterator();
        while (iterator.hasNext()) {
            VirtualFileDescriptor d = (VirtualFileDescriptor) iterator.next();
            if (PathUtils.isRoot(d.getPath())) {
                descriptor = d;
                break;
            }
            if (stopIteration) {
                break;
            }
        }

        return descriptor;
    }

    private VirtualLocalFileDescriptor createLocalRootDescriptor(String rootPath) {
        // The virtual path is the empty path plus a separator, mapped to rootPath with default
        // permissions and PGP encryption backed by a FileKeyProvider.
        return new VirtualLocalFileDescriptor(PathUtils.getEmptyPath() + PathUtils.getSeparator(),
                                              new AccessPermissions(),
                                              rootPath,
                                              true,
                                              new PgpEncryption(new FileKeyProvider(), false));
    }

    /**
     * Groups are cleared when the admin may not assign them, and quotas are cleared when the admin
     * shares quotas; setupAccount later fills in whatever the admin is allowed to set.
     */
    private void clearTemplateAdministration(Account account, DomainAdministration admin) {
        account.setAdministration(null);

        if (!admin.isAllowGroupAssignment()) {
            account.setGroups(Collections.emptySet());
        }

        if (admin.isShareQuotas()) {
            clearQuotas(account);
        }
    }

    private void editAccount(Account account, Account admin, EditUserMsg msg) {
        // Quotas are applied unless the admin shares quotas and also owns the account. For
        // example, a sharing admin editing a user they created gets false || false = false, so the
        // existing limits are kept.
        boolean applyQuotas = !admin.getAdministration().isShareQuotas() || !admin.isOwnerOf(
                account);
        setupAccount(account, msg, admin.getAdministration(), applyQuotas);
    }

    /**
     * Takes AddUserMsg but also receives EditUserMsg, so the edit message must be a subtype of it.
     * Groups are replaced only when the admin allows group assignment, and are otherwise left as
     * they are. Phone authentication is enabled only when both the admin permits it and the form
     * asks for it.
     */
    private void setupAccount(Account account,
                              AddUserMsg msg,
                              DomainAdministration admin,
                              boolean applyQuotas) {
        account.setUsername(msg.getUsername());
        // The email is passed through EmailAddress and its getEmail value is stored; the phone is
        // set only when both code and number are present, while the extension may be null.
        account.setEmailAddress(msg.getEmail() != null ? new EmailAddress(msg.getEmail()).getEmail() : null);
        account.setCompany(msg.getCompany() != null ? new Company(msg.getCompany()) : null);
        account.setPhone(msg.getPhoneCode() != null && msg.getPhoneNumber() != null ?
                         new Phone(msg.getPhoneCode(),
                                   msg.getPhoneNumber(),
                                   msg.getPhoneExtension()) :
                         null);
        account.setLoginRedirection(getLoginRedirection(msg.getLoginRedirection()));
        account.setExpirationDate(msg.getExpirationDate());
        if (admin.isAllowGroupAssignment()) {
            account.setGroups(new HashSet<>(Arrays.asList(msg.getGroups())));
        }
        account.setEnabled(msg.isEnabled());
        account.setSecured(msg.isSecured());
        account.setPasswordChangingAllowed(msg.isAllowedPasswordChange());
        account.setEmailFileTransferAllowed(msg.isEnabledEmailFileTransfer());
        account.setUsePhoneAuthentication(admin.isAllowSetPhoneAuth() && msg.isUsePhoneAuthentication());

        // A quota disabled in the form is set to null, which removes any previous limit rather
        // than keeping it.
        if (applyQuotas) {
            account.setUploadsQuota(msg.isUploadsQuotaEnabled() ?
                                    newQuota(msg.getMaxUploadsBytes(), msg.getUploadsResetPeriod()) : null);
            account.setDownloadsQuota(msg.isDownloadsQuotaEnabled() ?
                                      newQuota(msg.getMaxDownloadsBytes(),
                                               msg.getDownloadsResetPeriod()) : null);
            account.setTransfersQuota(msg.isTransfersQuotaEnabled() ?
                                      newQuota(msg.getMaxTransfersBytes(),
                                               msg.getTransfersResetPeriod()) : null);
            account.setMaxUploadsPerSession(msg.isMaxUploadsPerSessionEnabled() ?
                                            msg.getMaxUploadsPerSession() : null);
            account.setMaxDownloadsPerSession(msg.isMaxDownloadsPerSessionEnabled() ?
                                              msg.getMaxDownloadsPerSession() : null);
        }
    }

    /**
     * When the admin edited their own account, the session stored in OPERATION_CONTEXT is given
     * the new account and refreshed, so the admin's running session uses the updated settings.
     */
    private void adjustAdminQuotas(final WebMsg msg, Account account) {
        Account adminAccount = getAccount(msg.getSessionId());
        if (adminAccount.equals(account)) {
            final Session session = (Session) OperationContexts.OPERATION_CONTEXT.get(msg.getSessionId());
            session.account = account;
            session.refresh();
        }
    }

    private void clearQuotas(Account account) {
        account.setUploadsQuota(null);
        account.setDownloadsQuota(null);
        account.setTransfersQuota(null);
        account.setMaxUploadsPerSession(null);
        account.setMaxDownloadsPerSession(null);
    }

    private void deleteAccount(Account user,
                               boolean deleteOwnedAccounts,
                               ViewHelper helper,
                               ResponseResult result) {
        // Exceptions are caught so that one failed delete in a batch does not abort the rest; the
        // result is marked as failed.
        try {
            helper.deleteAccount(user, deleteOwnedAccounts);
        } catch (Exception e) {
            logger.log(Level.WARNING, strings[3], e);
            result.setText(strings[4], false);
        }
    }

    private void storeAccount(Account account, ViewHelper helper, ResponseResult result) {
        // A failed store marks the result as failed, which makes the handlers redisplay the form
        // instead of redirecting.
        try {
            helper.storeAccount(account);
        } catch (Exception e) {
            logger.log(Level.WARNING, strings[7], e);
            result.setText(strings[6], false);
        }
    }

    private Quota newQuota(long mbs, long days) {
        // 86,400,000 is the number of milliseconds in a day. For example, 10 MB over 7 days gives
        // 10,485,760 bytes and 604,800,000 ms.
        return new Quota(mbs * BYTES_PER_MB, days * 86400000L);
    }

    private View createManageUsersView(BaseUserMsg msg) {
        return initView(new JstlView(strings[9]), msg);
    }

    private View createAddUserView(AddUserMsg msg) {
        return initView(new JstlView(strings[2]), msg);
    }

    private View createEditUserView(EditUserMsg msg) {
        JstlView view = initView(new JstlView(strings[1]), msg);
        view.setExposeDeferObjects();

        return view;
    }

    /**
     * Every view gets the login info model, the message's result and a new helper stored under
     * strings[0].
     */
    private <V extends View> V initView(V view, BaseUserMsg msg) {
        view.addModel(createLoginInfoModel(msg));
        view.addObject(msg.getResult());
        view.addObject(strings[0], getHelper(msg));

        return view;
    }

    private ViewHelper getHelper(BaseUserMsg msg) {
        // A new helper is built on each call, so a handler and the view it renders work with
        // separate instances.
        return new ViewHelper(msg.getRequestContext(), getAccount(msg.getSessionId()));
    }

    private boolean isSave(BaseUserMsg msg) {
        return isFormSubmission(strings[8], msg);
    }

    private boolean isCancel(BaseUserMsg msg) {
        return isFormSubmission(strings[14], msg);
    }

    private LoginRedirection getLoginRedirection(String name) {
        // A form value outside the map falls back to directory redirection.
        return REDIRECTIONS.containsKey(name) ? REDIRECTIONS.get(name) : new DirectoryRedirection();
    }

    // First step of decoding the string constants: a single character is masked on its own.
    private static char[] unmask(String s) {
        // Arrays of two or more characters are returned unchanged; only a single character is
        // XORed with 0x51.
        char[] cs = s.toCharArray();
        int length;
        do {
            length = cs.length;
            if (length >= 2) {
                return cs;
            }
        } while (length == 0);

        cs[0] ^= 0x51;
        return cs;
    }

    // Second step of decoding the string constants: each character is XORed with a rotating key.
    private static String decode(char[] cs) {
        // The key repeats every five positions, so positions 0 and 5 use the same key; the decoded
        // string is interned.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 81;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);

        return new String(cs).intern();
    }

}
