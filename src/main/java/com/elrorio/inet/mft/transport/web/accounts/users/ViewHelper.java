/*
 * Backs the user-account management views: it finds the account being viewed or edited from ids
 * the caller sets, and turns domain data into value objects for display. The caller builds it with
 * a request context and the acting account, sets whichever ids the view needs (user, IP access
 * mask, resource, template, DLP entry), then calls the getters. Data comes from the domain's
 * account storage and from domain or application requests posted through the context. Most request
 * failures become Storage.StorageException, while a few lookups fall back to empty or default
 * values. Editing state lives in HTTP session attributes, so it lasts across requests: a copy of
 * the managed user, a modified flag, a key provider, pending DLP entries and an id-to-login cache.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.OperationContexts;
import com.elrorio.inet.mft.CheckUsersLimitRequest;
import com.elrorio.inet.mft.DlpRule;
import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.DomainGroups;
import com.elrorio.inet.mft.DomainUsers;
import com.elrorio.inet.mft.GetAccountTemplatesRequest;
import com.elrorio.inet.mft.GetDlpRulesRequest;
import com.elrorio.inet.mft.GetLicenseRequest;
import com.elrorio.inet.mft.PgpKeystoreRequest;
import com.elrorio.inet.mft.GetResourcesRequest;
import com.elrorio.inet.mft.GetTransferQuotasRequest;
import com.elrorio.inet.mft.MaskIPAccessVerifier;
import com.elrorio.inet.mft.MonitorsQuery;
import com.elrorio.inet.mft.management.common.AccountTransferQuota;
import com.elrorio.inet.mft.management.descriptors.AccountTemplateServiceDescriptor;
import com.elrorio.inet.mft.monitor.DirectoryMonitor;
import com.elrorio.inet.mft.transport.web.Storage;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.DataLossPrevention;
import com.elrorio.inet.vfs.DataLossPrevention.Entry;
import com.elrorio.inet.vfs.Group;
import com.elrorio.inet.vfs.IPAccessVerifier;
import com.elrorio.inet.vfs.KeyProvider;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.PathUtils;
import com.elrorio.pgp.PgpKeystore;
import com.elrorio.util.Assert;
import com.elrorio.util.CollectionUtils;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryPredicate;
import com.elrorio.util.functor.adapters.EqualPredicate;
import com.elrorio.util.Iterators;
import com.elrorio.util.EventException;
import com.elrorio.util.resources.ResourceDescriptor;
import com.elrorio.util.TransformingIterator;
import com.elrorio.filetransfer.OperationException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ViewHelper {

    // Key strings are stored XOR-encoded and decoded on class load.
    private static final String MANAGED_USER_KEY = "users.managedUser";
    /**
     * Pattern behind dateFormat; views read it back through getDateFormatPattern.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Session attribute names; state stored under them is seen by every ViewHelper built for the
     * same HTTP session.
     */
    private static final String KEY_PROVIDER_KEY = "users.keyProvider";
    private static final String MANAGED_USER_MODIFIED_KEY = "users.managedUserModified";
    private static final String USERS_ID_LOGIN_CACHE_KEY = "users.idLoginCache";
    private static final String DLP_ENTRIES_KEY = "users.dlpEntries";

    /**
     * Source of the domain context, the session attributes and request posting; the constructor
     * requires it to be non-null.
     */
    private final RequestContext context;
    /**
     * The acting account, which may be null: findUser, getManagedUserVO and getManagedUsersVO then
     * return null or empty, and isDomainAdministrator treats it as a non-administrator.
     */
    private final Account account;

    /**
     * Account storage for the context's domain, created once in the constructor.
     */
    private final AccountStorage storage;
    private final SimpleDateFormat dateFormat;

    /**
     * Selection ids set through the setters before the getters run; while an id is null, the
     * getters that depend on it return null.
     */
    private String userId;
    private String ipAccessId;
    private String resourceId;
    private String templateId;
    private String dlpEntryId;

    /**
     * Only context is checked; a null account is accepted.
     */
    public ViewHelper(RequestContext context, Account account) {
        Assert.notNull(context);

        this.context = context;
        this.account = account;
        this.storage = new AccountStorage(context.getDomainContext());
        this.dateFormat = new SimpleDateFormat(DATE_PATTERN);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIpAccessId(String ipAccessId) {
        this.ipAccessId = ipAccessId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setDlpEntryId(String dlpEntryId) {
        this.dlpEntryId = dlpEntryId;
    }

    public Account getAccount() {
        return account;
    }

    public String getDateFormatPattern() {
        return dateFormat.toPattern();
    }

    /**
     * Each permission needs both an administration object on the acting account and the matching
     * flag on it.
     */
    public boolean isSystemPgpKeyAssignmentAllowed() {
        return isDomainAdministrator(account) && account.getAdministration().isAllowSystemPgpKeyAssignment();
    }

    public boolean isGroupAssignmentAllowed() {
        return isDomainAdministrator(account) && account.getAdministration().isAllowGroupAssignment();
    }

    public boolean isPhoneAuthenticationAllowed() {
        return isDomainAdministrator(account) && account.getAdministration().isAllowSetPhoneAuth();
    }

    public boolean isResourceMappingAllowed() {
        return isDomainAdministrator(account) && account.getAdministration().isAllowResourceMapping();
    }

    /**
     * findUser already limits the result to accounts the acting account manages; this also
     * requires quota sharing to be on and direct ownership of the selected user.
     */
    public boolean isQuotaShared() {
        if (isDomainAdministrator(account) && userId != null) {
            Account user = findUser(userId);
            return user != null && account.getAdministration().isShareQuotas() && account.isOwnerOf(user);
        }

        return false;
    }

    /**
     * Returns false only when an administrator edits another account. For example, admin A editing
     * user B gets false, while A editing A, or any non-administrator, must confirm the current
     * password.
     */
    public boolean isVerifyCurrentPassword() {
        if (isDomainAdministrator(account)) {
            Account user = getManagedUser();
            if (user != null && !account.equals(user)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Casts the operation context bound to the HTTP session to Session, so that context must be a
     * Session.
     */
    public String getSsoChangePasswordUrl() {
        Session session = (Session) OperationContexts.OPERATION_CONTEXT.get(context.getSession());
        return session.ssoChangePasswordUrl;
    }

    /**
     * Starts from the root resource of the selected template, or an empty ResourceVO if there is
     * none. An administrator's restrict directory then overrides the path: with template root "/"
     * and restrictDir "/home/a", the path becomes "/home/a".
     */
    public ResourceVO getDefaultRoot() {
        ResourceVO vo = findTemplateRoot(findTemplate(templateId));

        if (vo == null) {
            vo = new ResourceVO();
        }

        if (isDomainAdministrator(account) && account.getAdministration().getRestrictDir() != null) {
            vo.path = account.getAdministration().getRestrictDir();
        }

        return vo;
    }

    /**
     * TreeSet sorts names alphabetically and drops duplicates; callers get a read-only view.
     */
    public Set<String> getDomainResourceNames() {
        Set<String> names = new TreeSet<String>();
        for (ResourceDescriptor resource : getDomainResources()) {
            names.add(resource.getName());
        }
        return Collections.unmodifiableSet(names);
    }

    public Set<String> getDomainGroupNames() {
        Set<String> names = new TreeSet<String>();
        for (Group group : getDomainGroups()) {
            names.add(group.getName());
        }
        return Collections.unmodifiableSet(names);
    }

    /**
     * Only templates allowed to the acting account are included, keyed by id in a HashMap, so the
     * order is not fixed.
     */
    public Map<String, TemplateVO> getAccountTemplatesVO() {
        Map<String, TemplateVO> templates = new HashMap<String, TemplateVO>();
        for (TemplateVO vo : toValueObjects(templatesAllowedTo(account), new TemplateVO.Converter())) {
            templates.put(vo.getId(), vo);
        }
        return templates;
    }

    /**
     * Searches by name among the allowed templates only, so it returns null when the default
     * template is not allowed to the acting account.
     */
    public TemplateVO getDefaultAccountTemplateVO() {
        String defaultTemplateName = AccountTemplateServiceDescriptor.DEFAULT_TEMPLATE.getName();
        for (TemplateVO vo : getAccountTemplatesVO().values()) {
            if (vo.getName().equals(defaultTemplateName)) {
                return vo;
            }
        }
        return null;
    }

    /**
     * Domain rule names, minus those already used by pending DLP entries, with the edited entry's
     * rule put first (see adjustDlpRules).
     */
    public List<String> getDlpRuleNames() {
        List<String> names = new ArrayList<String>();
        for (DlpRule dlpRuleName : getDomainDlpRules()) {
            names.add(dlpRuleName.getName());
        }
        return adjustDlpRules(names);
    }

    /**
     * Builds a throwaway account from the template to preview its defaults. The username is the
     * template's, or empty when the template has none, and the password is an empty array.
     */
    public UserVO getTemplateUserVO() {
        if (templateId == null) {
            return null;
        }

        AccountTemplate template = findTemplate(templateId);
        if (template == null) {
            return null;
        }

        String domain = template.getUsername() != null ? template.getUsername() : "";
        String templateUsername = domain;
        Account templateUser = template.createAccount(templateUsername, "", new char[0]);

        return UserVO.valueOf(templateUser);
    }

    /**
     * Returns null, not an empty iterator, when no user is selected or found. Monitors are
     * filtered lazily by the owner's login.
     */
    public Iterator<DirectoryMonitor> getManagedUserDirectoryMonitors() {
        if (userId == null) {
            return null;
        }

        Account user = findUser(userId);
        if (user == null) {
            return null;
        }

        final String owner = user.getLogin();
        return Iterators.filter(getDirectoryMonitors(),  new UnaryPredicate<DirectoryMonitor>() {

            @Override
            public boolean evaluate(DirectoryMonitor monitor) {
                return owner.equals(monitor.getOwner());
            }
        });
    }

    /**
     * Null when no managed user is selected; otherwise getQuotasFor always gives a quota object.
     */
    public AccountTransferQuota getManagedUserUsedQuota() {
        if (userId == null) {
            return null;
        }

        Account user = findUser(userId);
        return user != null ? getQuotasFor(user) : null;
    }

    public ResourceVO getManagedResourceVO() {
        VirtualFileDescriptor descriptor = getManagedResource();
        return descriptor != null ? ResourceVO.valueOf(descriptor) : null;
    }

    /**
     * Matches against the pending DLP entries in the session, not against stored data.
     */
    public DlpEntryVO getManagedDlpEntryVO() {
        if (dlpEntryId == null) {
            return null;
        }

        for (DlpEntryVO vo : getManagedDlpEntriesVO()) {
            if (dlpEntryId.equals(vo.getId())) {
                return vo;
            }
        }

        return null;
    }

    /**
     * Never returns null: it gives an empty list when the session holds no entries.
     */
    public List<DlpEntryVO> getManagedDlpEntriesVO() {
        List<DlpEntryVO> entries = new LinkedList<DlpEntryVO>();
        List<Entry> dlpEntries = getDlpEntries();
        if (dlpEntries != null) {
            for (Entry dlpEntry : dlpEntries) {
                entries.add(DlpEntryVO.valueOf(dlpEntry));
            }
        }
        return entries;
    }

    /**
     * Searches the masks of the session copy of the managed user, so unsaved edits are included.
     */
    public IpAccessMaskVO getManagedIpAccessVO() {
        if (ipAccessId == null) {
            return null;
        }

        MaskIPAccessVerifier.IPMask mask = findIpAccessMask(getManagedUser(), ipAccessId);

        return mask != null ? IpAccessMaskVO.valueOf(mask) : null;
    }

    /**
     * The force-password-change flag is set when the acting account manages the user and is not
     * that user (IsForcePasswordChanging).
     */
    public UserVO getManagedUserVO() {
        if (account == null) {
            return null;
        }

        Account user = getManagedUser();
        if (user == null) {
            return null;
        }
        
        UserVO vo = UserVO.valueOf(user);
        if (new IsForcePasswordChanging(account).evaluate(user)) {
            vo.forcePasswordChanging();
        }
        
        return vo;
    }

    /**
     * Converts every managed account, then finds the acting account's own VO with indexOf, which
     * relies on UserVO equality. For a non-administrator IsManaged matches nothing, so the self
     * entry is absent and the result is empty.
     */
    public Collection<UserVO> getManagedUsersVO() {
        if (account == null) {
            return Collections.emptyList();
        }

        List<UserVO> users = toValueObjects(accountsManagedBy(account), new UserVO.Converter());

        int selfAccountIdx = users.indexOf(UserVO.valueOf(account));
        if (selfAccountIdx == -1) {
            return Collections.emptyList();
        }

        UserVO selfAccount = users.get(selfAccountIdx);
        if(selfAccount != null) {
            selfAccount.setSelfAccount(true);
        }

        // Replaces the whole id-to-login cache with this list, so findUser's fast path only knows
        // accounts listed here.
        updateIdLoginCache(users);
        return users;
    }

    /**
     * Public aliases come before secret aliases, and an alias in both appears twice. A failed
     * keystore request yields an empty list rather than an exception.
     */
    public Collection<String> getPgpSystemKeys() {
        if (!isSystemPgpKeyAssignmentAllowed()) {
            return Collections.emptyList();
        }

        try {
            PgpKeystore pgpKeystore = context.postDomainRequest(new PgpKeystoreRequest()).getKeystore();
            List<String> keys = new LinkedList<String>();
            keys.addAll(Arrays.asList(pgpKeystore.getPublicAliases()));
            keys.addAll(Arrays.asList(pgpKeystore.getSecretAliases()));

            return keys;
        } catch (EventException e) {
            return Collections.emptyList();
        }
    }

    /**
     * A null name returns null without a request; otherwise the domain templates are fetched on
     * every call.
     */
    public AccountTemplate findTemplate(String symbolicName) {
        if (symbolicName == null) {
            return null;
        }
        return CollectionUtils.find(getDomainTemplates(), new TemplateVO.Finder(symbolicName));
    }

    /**
     * Fast path: it maps the id to a login through the session cache, loads that login and checks
     * IsManaged again, so a cached login outside the acting account's reach is rejected. On a
     * miss, it scans every stored account managed by the acting account.
     */
    protected Account findUser(String id) {
        if (id == null || account == null) {
            return null;
        }

        String login = userIdLoginCache().get(id);
        if (login != null) {
            Account user = storage.find(login);
            if (user != null && new IsManaged(account).evaluate(user)) {
                return user;
            }
        }

        return CollectionUtils.find(accountsManagedBy(account), new UserVO.Finder(id));
    }

    /**
     * A null resource array gives null rather than a failed search.
     */
    protected VirtualFileDescriptor findResourceById(VirtualFileDescriptor[] resources, String id) {
        return resources != null ? CollectionUtils.find(resources, new ResourceVO.Finder(id)) : null;
    }

    protected MaskIPAccessVerifier.IPMask findIpAccessMask(Account user, String id) {
        return user != null ? CollectionUtils.find(getIpAccessMasks(user.getIpAccessVerifier()), new IpAccessMaskVO.Finder(id)) : null;
    }

    /**
     * The list must not be null; callers pass the session's pending entries.
     */
    protected Entry findDlpEntry(String id, List<Entry> dlpEntries) {
        return CollectionUtils.find(dlpEntries, new DlpEntryVO.Finder(id));
    }

    /**
     * Gives the session copy of the selected user that edits apply to across requests. The copy is
     * replaced from storage when it is missing, when it is not equal to the stored account, or
     * after storeAccount set the modified flag. The flag is then cleared.
     */
    protected Account getManagedUser() {
        if (userId == null) {
            return null;
        }

        // This local shadows the field: here it is the stored selected user, not the acting
        // account.
        Account account = findUser(userId);
        if (account == null) {
            return null;
        }

        Account subject = (Account) context.getHttpSessionAttribute(MANAGED_USER_KEY);
        if (subject == null) {
            subject = new Account(account);

            // A modified flag left over with no copy is discarded along with it.
            context.removeHttpSessionAttribute(MANAGED_USER_MODIFIED_KEY);
        }

        if (!subject.equals(account) || isManagedUserModified()) {
            subject = new Account(account);

            context.setHttpSessionAttribute(MANAGED_USER_KEY, subject);
            context.removeHttpSessionAttribute(MANAGED_USER_MODIFIED_KEY);
        }

        return subject;
    }

    /**
     * Clears the per-user editing state but keeps the id-to-login cache.
     */
    protected void removeManagedUser() {
        context.removeHttpSessionAttribute(MANAGED_USER_KEY);
        context.removeHttpSessionAttribute(MANAGED_USER_MODIFIED_KEY);
        context.removeHttpSessionAttribute(KEY_PROVIDER_KEY);
        context.removeHttpSessionAttribute(DLP_ENTRIES_KEY);
    }

    /**
     * An absent attribute counts as not modified.
     */
    private boolean isManagedUserModified() {
        return Boolean.TRUE.equals(context.getHttpSessionAttribute(MANAGED_USER_MODIFIED_KEY));
    }

    private void setManagedUserModified() {
        context.setHttpSessionAttribute(MANAGED_USER_MODIFIED_KEY, Boolean.TRUE);
    }

    /**
     * Resolved from the session copy, so unsaved resource edits are visible.
     */
    protected VirtualFileDescriptor getManagedResource() {
        if (resourceId == null) {
            return null;
        }

        Account user = getManagedUser();
        return user != null ? findResourceById(user.getResources(), resourceId) : null;
    }

    protected KeyProvider getKeyProvider() {
        return (KeyProvider) context.getHttpSessionAttribute(KEY_PROVIDER_KEY);
    }

    protected void setKeyProvider(KeyProvider provider) {
        context.setHttpSessionAttribute(KEY_PROVIDER_KEY, provider);
    }

    /**
     * Unchecked cast: whatever setDlpEntries stored is returned as is; null when nothing was
     * stored.
     */
    protected List<Entry> getDlpEntries() {
        return (List<Entry>) context.getHttpSessionAttribute(DLP_ENTRIES_KEY);
    }

    protected void setDlpEntries(List<Entry> dlpEntries) {
        context.setHttpSessionAttribute(DLP_ENTRIES_KEY, dlpEntries);
    }

    /**
     * Returns the first resource whose path is a root, or null when the template has none.
     */
    protected ResourceVO findTemplateRoot(AccountTemplate template) {
        if (template == null) {
            return null;
        }

        for (VirtualFileDescriptor resource : template.getResources()) {
            if (PathUtils.isRoot(resource.getPath())) {
                return ResourceVO.valueOf(resource);
            }
        }

        return null;
    }

    protected void storeAccount(Account account) {
        storage.update(account);
        // Makes the next getManagedUser call copy the user afresh from storage instead of keeping
        // the old session copy.
        setManagedUserModified();
    }

    /**
     * Deletes the account first and then, if recursive, every account it owns, going down the
     * ownership tree depth-first. Session state and the id-to-login cache are left as they are.
     */
    protected void deleteAccount(Account account, boolean recursive) {
        storage.delete(account);

        if (recursive) {
            for (Iterator i = accountsOwnedBy(account); i.hasNext();) {
                Account subject = (Account) i.next();

                deleteAccount(subject, recursive);
            }
        }
    }

    /**
     * Sends the domain's current user count to the application's limit check. Any EventException
     * from that request is reported as exceeded, and a normal return means within the limit.
     */
    protected boolean isLicenseUsersCountExceed() {
        try {
            int usersLimit = new DomainUsers(context.getDomainContext()).loadUsers().getCount();
            context.postApplicationRequest(new CheckUsersLimitRequest(usersLimit));
            return false;
        } catch (EventException e) {
            return true;
        }
    }

    protected String getLicenseDisplayName() {
        try {
            return context.postApplicationRequest(new GetLicenseRequest()).getLicense().getType();
        } catch (EventException e) {
            throw new Storage.StorageException(e);
        }
    }

    /**
     * Only a MaskIPAccessVerifier has masks; any other verifier gives an empty list. The returned
     * list is read-only.
     */
    protected List<MaskIPAccessVerifier.IPMask> getIpAccessMasks(IPAccessVerifier ipAccessVerifier) {
        if (ipAccessVerifier instanceof MaskIPAccessVerifier) {
            return Collections.unmodifiableList(((MaskIPAccessVerifier) ipAccessVerifier).getMasks());
        }
        return Collections.emptyList();
    }

    /**
     * Tries the cached logins first, then scans every stored account for an exact, case-sensitive
     * login match.
     */
    protected boolean isAccountExist(final String login) {
        if (userIdLoginCache().containsValue(login)) {
            return true;
        }

        return CollectionUtils.find(storage.findAll(), new UnaryPredicate<Account>() {

            @Override
            public boolean evaluate(Account arg) {
                return arg.getLogin().equals(login);
            }
        }) != null;
    }

    /**
     * Lazy filter over all stored accounts; nothing is read until the iterator is advanced.
     */
    protected Iterator<Account> accountsOwnedBy(Account account) {
        return Iterators.filter(storage.findAll(), new IsOwner(account));
    }

    protected Iterator<Account> accountsManagedBy(Account account) {
        return Iterators.filter(storage.findAll(), new IsManaged(account));
    }

    /**
     * Reads the allowed names from the account's administration; an empty or null list allows
     * every template (see IsAllowedTemplate).
     */
    protected Iterator<AccountTemplate> templatesAllowedTo(Account account) {
        return Iterators.filter(getDomainTemplates(), new IsAllowedTemplate(account.getAdministration().getAllowedTemplates()));
    }

    /**
     * Counts by running the ownership filter through to its end.
     */
    protected int getOwnedUsersCount(Account account) {
        int ownedUsersCount = 0;
        Iterator i = accountsOwnedBy(account);
        while (i.hasNext()) {
            ownedUsersCount++;
            i.next();
        }

        return ownedUsersCount;
    }

    /**
     * Each of these domain fetchers wraps a failed request in Storage.StorageException, so view
     * rendering fails instead of showing partial data.
     */
    private Group[] getDomainGroups() {
        try {
            return new DomainGroups(context.getDomainContext()).loadGroups().asArray();
        } catch (OperationException e) {
            throw new Storage.StorageException(e);
        }
    }

    private ResourceDescriptor[] getDomainResources() {
        try {
            return context.postDomainRequest(new GetResourcesRequest()).getResources();
        } catch (EventException e) {
            throw new Storage.StorageException(e);
        }
    }

    private AccountTemplate[] getDomainTemplates() {
        try {
            return context.postDomainRequest(new GetAccountTemplatesRequest()).getTemplates();
        } catch (EventException e) {
            throw new Storage.StorageException(e);
        }
    }

    /**
     * DLP rules are asked of the application by domain name rather than posted to the domain.
     */
    private List<DlpRule> getDomainDlpRules() {
        try {
            String domainId = context.getDomainContext().name();

            return context.postApplicationRequest(new GetDlpRulesRequest(domainId)).getRules();
        } catch (EventException e) {
            throw new Storage.StorageException(e);
        }
    }

    private DirectoryMonitor[] getDirectoryMonitors() {
        try {
            return context.postDomainRequest(new MonitorsQuery()).monitors();
        } catch (EventException e) {
            throw new Storage.StorageException(e);
        }
    }

    /**
     * Scans the application's quota map for an entry keyed by the user's login. A missing entry
     * and a failed request both yield a new AccountTransferQuota for the user.
     */
    private AccountTransferQuota getQuotasFor(Account user) {
        try {
            for (Map.Entry<?, ?> entry : context.postApplicationRequest(new GetTransferQuotasRequest((Domain) context.getDomainContext())).getQuotas().entrySet()) {
                if (user.getLogin().equals(entry.getKey())) {
                    return (AccountTransferQuota) entry.getValue();
                }
            }
            return new AccountTransferQuota(user);
        } catch (EventException e) {
            return new AccountTransferQuota(user);
        }
    }

    /**
     * Here any account with an administration object counts as an administrator.
     */
    private boolean isDomainAdministrator(Account subject) {
        return subject != null && subject.getAdministration() != null;
    }

    /**
     * Converts eagerly, so the whole source iterator is consumed before returning.
     */
    private <T, V> List<V> toValueObjects(Iterator<T> entities, UnaryFunction<T, V> converter) {
        return CollectionUtils.toList(TransformingIterator.transform(entities, converter));
    }

    /**
     * Creates the cache and stores it in the session on first use; later updates change this same
     * map in place.
     */
    private Map<String, String> userIdLoginCache() {
        Map<String, String> cache = (Map<String, String>) context.getHttpSessionAttribute(USERS_ID_LOGIN_CACHE_KEY);
        if (cache == null) {
            cache = new HashMap<String, String>();
            context.setHttpSessionAttribute(USERS_ID_LOGIN_CACHE_KEY, cache);
        }

        return cache;
    }

    /**
     * Clears before refilling, so logins of accounts no longer managed drop out.
     */
    private void updateIdLoginCache(List<UserVO> managedUsers) {
        Map<String, String> cache = userIdLoginCache();

        cache.clear();
        for (UserVO vo : managedUsers) {
            cache.put(vo.getId(), vo.getLogin());
        }
    }

    /**
     * Changes the given list in place. Each pending entry's rule is removed; List.remove drops
     * only the first occurrence. The edited entry's rule is then put back first so it stays
     * selectable. Example: [A, B, C], with pending entries using A and B and entry B being edited,
     * gives [B, C].
     */
    private List<String> adjustDlpRules(List<String> domainRules) {
        List<DataLossPrevention.Entry> dlpEntries  = getDlpEntries();
        if (dlpEntries != null) {
            for (DataLossPrevention.Entry dlpEntry : dlpEntries) {
                domainRules.remove(dlpEntry.getRuleName());
            }
        }

        DlpEntryVO managedDlpEntry = getManagedDlpEntryVO();
        if (managedDlpEntry != null) {
            domainRules.add(0, managedDlpEntry.getRule());
        }

        return domainRules;
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Matches templates by name; an empty name set means no restriction.
     */
    private static class IsAllowedTemplate extends UnaryPredicate<AccountTemplate> {

        private final Set<String> templateNames;

        private IsAllowedTemplate(String... templateName) {
            templateNames = templateName != null ? new HashSet<String>(Arrays.asList(templateName)) : Collections.<String>emptySet();
        }

        @Override
        public boolean evaluate(AccountTemplate template) {
            return templateNames.isEmpty() || templateNames.contains(template.getName());
        }
    }

    /**
     * Gives the same answer for every input, so a flag fixed at construction can take part in a
     * predicate chain.
     */
    private static class Constant<T> extends UnaryPredicate<T> {

        private final boolean constant;

        private Constant(boolean constant) {
            this.constant = constant;
        }

        @Override
        public boolean evaluate(T t) {
            return this.constant;
        }
    }

    /**
     * Delegates to Account.isOwnerOf; the owner must be non-null.
     */
    private static class IsOwner extends UnaryPredicate<Account> {

        private final Account owner;

        private IsOwner(Account owner) {
            Assert.notNull(owner);

            this.owner = owner;
        }

        @Override
        public boolean evaluate(Account subject) {
            return owner.isOwnerOf(subject);
        }
    }

    /**
     * True only if managedBy has an administration object, and the subject is owned by it, is it,
     * or managedBy may manage non-owned accounts, in which case every account matches. The flags
     * are read once, when the predicate is built.
     */
    private class IsManaged extends UnaryPredicate.And<Account> {

        private IsManaged(Account managedBy) {
            super(
                new Constant<Account>(managedBy.getAdministration() != null),
                new IsOwner(managedBy).or(new EqualPredicate<Account, Account>(managedBy)).or(new Constant<Account>(managedBy.getAdministration() != null && managedBy.getAdministration().isManageNonOwned()))
            );
        }
    }

    /**
     * A managed account other than managedBy itself; the acting account is never forced to change
     * its own password here.
     */
    private class IsForcePasswordChanging extends UnaryPredicate.And<Account> {

        private IsForcePasswordChanging(Account managedBy) {
            super(
                not(new EqualPredicate<Account, Account>(managedBy)),
                new IsManaged(managedBy)
            );
        }
    }

    public static boolean stopRequested;
}
