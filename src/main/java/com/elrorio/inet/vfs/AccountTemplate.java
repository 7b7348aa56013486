/*
 * Holds a reusable set of account settings and stamps them onto new Account objects. The private
 * all-field constructor rejects a null name, login redirection or IP verifier, and the public
 * constructors fill every other field with defaults. Both createAccount overloads build an Account
 * from the template's resources and expiration date, set the contact fields, then call setup to
 * copy the remaining settings. The second overload first runs text fields through a
 * caller-supplied function. Equality and hashing use only the name, ignoring case, so templates
 * named "Sales" and "sales" count as the same template.
 */
package com.elrorio.inet.vfs;

import com.elrorio.util.Assert;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.Checks;
import com.elrorio.util.Keep;
import com.elrorio.util.functor.UnaryFunction;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

@Keep
public class AccountTemplate 
{
    private String name;
    private String username;
    /**
     * The default constructors and setGroups make this an insertion-ordered set, so its first
     * element is the one getGroupName reports.
     */
    private Set<String> groups;
    private String emailAddress;
    private Company company;
    private Phone phone;
    private String[] bindedKeys;
    private String owner;
    private Date expirationDate;
    private Quota uploadsQuota;
    private Quota downloadsQuota;
    private Quota transfersQuota;
    private VirtualFileDescriptor[] resources;
    private DomainAdministration administration;
    private boolean secured;
    private boolean enabled;
    private boolean passwordChangingAllowed;
    private boolean emailFileTransferAllowed;
    private boolean usePhoneAuthentication;
    private boolean ignorePasswordAgingRules;
    private LoginRedirection loginRedirection;
    private IPAccessVerifier ipAccessVerifier;
    /**
     * Nullable Integer; setup passes null through to the account unchanged, and the same holds for
     * the downloads limit below.
     */
    private Integer maxUploadsPerSession;
    private Integer maxDownloadsPerSession;
    private boolean webPublicKeyAuthenticationAvailable;
    private boolean webOpenPgpEncryptionAvailable;
    private boolean webQuotasAvailable;
    private boolean webContactsAvailable;
    private boolean webAdHocActivityAvailable;
    private boolean webDropZonesAvailable;
    private boolean webAftpProtocolPreferable;

    /**
     * Only name, loginRedirection and ipAccessVerifier are checked for null. The groups set and
     * the arrays are stored by reference, not copied.
     */
    private AccountTemplate(String name, String username, Set<String> groups, String emailAddress, Company company,
            Phone phone, String[] bindedKeys, String owner, Date expirationDate, Quota uploadsQuota,
            Quota downloadsQuota, Quota transfersQuota, VirtualFileDescriptor[] resources,
            DomainAdministration administration, boolean secured, boolean enabled, boolean passwordChangingAllowed,
            boolean emailFileTransferAllowed, boolean usePhoneAuthentication, boolean ignorePasswordAgingRules,
            LoginRedirection loginRedirection, IPAccessVerifier ipAccessVerifier, Integer maxUploadsPerSession,
            Integer maxDownloadsPerSession, boolean webPublicKeyAuthenticationAvailable,
            boolean webOpenPgpEncryptionAvailable, boolean webQuotasAvailable, boolean webContactsAvailable,
            boolean webAdHocActivityAvailable, boolean webDropZonesAvailable,
            boolean webAftpProtocolPreferable) {
        Checks.checkNotNull((Object) name);
        this.name = name;
        this.username = username;
        this.groups = groups;
        this.emailAddress = emailAddress;
        this.company = company;
        this.phone = phone;
        this.bindedKeys = bindedKeys;
        this.owner = owner;
        this.expirationDate = expirationDate;
        this.uploadsQuota = uploadsQuota;
        this.downloadsQuota = downloadsQuota;
        this.transfersQuota = transfersQuota;
        this.resources = resources;
        this.administration = administration;
        this.secured = secured;
        this.enabled = enabled;
        this.passwordChangingAllowed = passwordChangingAllowed;
        this.emailFileTransferAllowed = emailFileTransferAllowed;
        this.usePhoneAuthentication = usePhoneAuthentication;
        this.ignorePasswordAgingRules = ignorePasswordAgingRules;
        Checks.checkNotNull(loginRedirection);
        this.loginRedirection = loginRedirection;
        Checks.checkNotNull(ipAccessVerifier);
        this.ipAccessVerifier = ipAccessVerifier;
        this.maxUploadsPerSession = maxUploadsPerSession;
        this.maxDownloadsPerSession = maxDownloadsPerSession;
        this.webPublicKeyAuthenticationAvailable = webPublicKeyAuthenticationAvailable;
        this.webOpenPgpEncryptionAvailable = webOpenPgpEncryptionAvailable;
        this.webQuotasAvailable = webQuotasAvailable;
        this.webContactsAvailable = webContactsAvailable;
        this.webAdHocActivityAvailable = webAdHocActivityAvailable;
        this.webDropZonesAvailable = webDropZonesAvailable;
        this.webAftpProtocolPreferable = webAftpProtocolPreferable;
    }

    /**
     * Defaults: empty username, email and owner; an empty ordered group set; no keys; null
     * company, phone, quotas, administration and expiration. Enabled is true and the other account
     * flags are false. The redirection is a DirectoryRedirection with an empty directory and the
     * verifier is a NullVerifier that accepts any address. Every web feature is on except AFTP
     * preference. The descriptors array is stored as given.
     */
    public AccountTemplate(String name, VirtualFileDescriptor[] descriptors) {
        this(name, "", new LinkedHashSet<>(), "", null, null, new String[0], "", null, null, null, null, descriptors,
                null, false, true, false, false, false, false, new DirectoryRedirection(),
                new IPAccessVerifier.NullVerifier(), null, null, true, true, true, true, true, true, false);
    }

    /**
     * Empty name and zero resources.
     */
    public AccountTemplate() {
        this("", new VirtualFileDescriptor[0]);
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps the non-null rule from the constructor. Because equals and hashCode depend on the
     * name, renaming a template while it sits in a hash-based collection makes it unreachable
     * there.
     */
    public void setName(String name) {
        Checks.checkNotNull((Object) name);
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the first group in iteration order, or null when there are no groups. For example,
     * after adding "ops" and then "dev", this returns "ops".
     */
    public String getGroupName() {
        return groups.size() > 0 ? groups.iterator().next() : null;
    }

    /**
     * Adds rather than replaces. Calling setGroupName("a") and then setGroupName("b") leaves both
     * groups, and getGroupName still returns "a".
     */
    public void setGroupName(String groupName) {
        addGroup(groupName);
    }

    /**
     * Returns the live set, so changes to it alter the template and every account that setup later
     * gives this same set.
     */
    public Set<String> getGroups() {
        return groups;
    }

    public void setGroups(Set<String> set) {
        // Copies into a new LinkedHashSet, keeping the given set's iteration order, so later
        // changes to the caller's set do not reach the template.
        groups = new LinkedHashSet<>(set);
    }

    public void addGroup(String group) {
        // Validates the name before insertion. Adding a group that is already present leaves the
        // set unchanged.
        Assert.isValidString(group);
        groups.add(group);
    }

    public void removeGroup(String group) {
        groups.remove(group);
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }
    
    public String[] getBindedKeys() {
        return bindedKeys;
    }
    
    /**
     * Stored by reference; setup hands this same array to every created account.
     */
    public void setBindedKeys(String[] bindedKeys) {
        this.bindedKeys = bindedKeys;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Quota getUploadsQuota() {
        return uploadsQuota;
    }

    public void setUploadsQuota(Quota uploadsQuota) {
        this.uploadsQuota = uploadsQuota;
    }

    public Quota getDownloadsQuota() {
        return downloadsQuota;
    }

    public void setDownloadsQuota(Quota downloadsQuota) {
        this.downloadsQuota = downloadsQuota;
    }

    public Quota getTransfersQuota() {
        return transfersQuota;
    }

    public void setTransfersQuota(Quota transfersQuota) {
        this.transfersQuota = transfersQuota;
    }

    public VirtualFileDescriptor[] getResources() {
        return resources;
    }

    /**
     * Stored by reference and passed into the Account constructor on every createAccount call.
     */
    public void setResources(VirtualFileDescriptor[] resources) {
        this.resources = resources;
    }

    public DomainAdministration getAdministration() {
        return administration;
    }

    public void setAdministration(DomainAdministration administration) {
        this.administration = administration;
    }

    public boolean isSecured() {
        return secured;
    }

    public void setSecured(boolean secured) {
        this.secured = secured;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getPasswordChangingAllowed() {
        return passwordChangingAllowed;
    }

    public void setPasswordChangingAllowed(boolean passwordChangingAllowed) {
        this.passwordChangingAllowed = passwordChangingAllowed;
    }

    public boolean isEmailFileTransferAllowed() {
        return emailFileTransferAllowed;
    }

    public void setEmailFileTransferAllowed(boolean emailFileTransferAllowed) {
        this.emailFileTransferAllowed = emailFileTransferAllowed;
    }

    public boolean isUsePhoneAuthentication() {
        return usePhoneAuthentication;
    }

    public void setUsePhoneAuthentication(boolean usePhoneAuthentication) {
        this.usePhoneAuthentication = usePhoneAuthentication;
    }

    public boolean isIgnorePasswordAgingRules() {
        return ignorePasswordAgingRules;
    }

    public void setIgnorePasswordAgingRules(boolean ignorePasswordAgingRules) {
        this.ignorePasswordAgingRules = ignorePasswordAgingRules;
    }

    public LoginRedirection getLoginRedirection() {
        return loginRedirection;
    }

    public void setLoginRedirection(LoginRedirection loginRedirection) {
        // Together with the constructor, this keeps loginRedirection non-null for setup to pass
        // on.
        Checks.checkNotNull(loginRedirection);
        this.loginRedirection = loginRedirection;
    }

    public IPAccessVerifier getIpAccessVerifier() {
        return ipAccessVerifier;
    }

    public void setIpAccessVerifier(IPAccessVerifier ipAccessVerifier) {
        // Must stay non-null because setup calls copy() on it for every created account.
        Checks.checkNotNull(ipAccessVerifier);
        this.ipAccessVerifier = ipAccessVerifier;
    }

    public Integer getMaxUploadsPerSession() {
        return maxUploadsPerSession;
    }

    public void setMaxUploadsPerSession(Integer maxUploadsPerSession) {
        this.maxUploadsPerSession = maxUploadsPerSession;
    }

    public Integer getMaxDownloadsPerSession() {
        return maxDownloadsPerSession;
    }

    public void setMaxDownloadsPerSession(Integer maxDownloadsPerSession) {
        this.maxDownloadsPerSession = maxDownloadsPerSession;
    }

    public boolean isWebPublicKeyAuthenticationAvailable() {
        return webPublicKeyAuthenticationAvailable;
    }

    public void setWebPublicKeyAuthenticationAvailable(boolean webPublicKeyAuthenticationAvailable) {
        this.webPublicKeyAuthenticationAvailable = webPublicKeyAuthenticationAvailable;
    }

    public boolean isWebOpenPgpEncryptionAvailable() {
        return webOpenPgpEncryptionAvailable;
    }

    public void setWebOpenPgpEncryptionAvailable(boolean webOpenPgpEncryptionAvailable) {
        this.webOpenPgpEncryptionAvailable = webOpenPgpEncryptionAvailable;
    }

    public boolean isWebQuotasAvailable() {
        return webQuotasAvailable;
    }

    public void setWebQuotasAvailable(boolean webQuotasAvailable) {
        this.webQuotasAvailable = webQuotasAvailable;
    }

    public boolean isWebContactsAvailable() {
        return webContactsAvailable;
    }

    public void setWebContactsAvailable(boolean webContactsAvailable) {
        this.webContactsAvailable = webContactsAvailable;
    }

    public boolean isWebAdHocActivityAvailable() {
        return webAdHocActivityAvailable;
    }

    public void setWebAdHocActivityAvailable(boolean webAdHocActivityAvailable) {
        this.webAdHocActivityAvailable = webAdHocActivityAvailable;
    }

    public boolean isWebDropZonesAvailable() {
        return webDropZonesAvailable;
    }

    public void setWebDropZonesAvailable(boolean webDropZonesAvailable) {
        this.webDropZonesAvailable = webDropZonesAvailable;
    }

    public boolean isWebAftpProtocolPreferable() {
        return webAftpProtocolPreferable;
    }

    public void setWebAftpProtocolPreferable(boolean webAftpProtocolPreferable) {
        this.webAftpProtocolPreferable = webAftpProtocolPreferable;
    }

    /**
     * The company is copied through its copy constructor, which validates the name again. The
     * phone object is shared with the template.
     */
    public Account createAccount(String username, String accountName, char[] password) {
        Account account = new Account(username, accountName, password, resources, expirationDate);
        account.setEmailAddress(emailAddress);
        account.setCompany(company != null ? new Company(company) : null);
        account.setPhone(phone);
        setup(account);
        return account;
    }

    /**
     * The account username is the template's own username passed through the function, or
     * accountName when the template username has no text. Email, company name and each phone part
     * are filtered the same way, falling back to their unfiltered value. With an upper-casing
     * function, username "agent" becomes "AGENT", while an empty username becomes accountName, for
     * example "bob".
     */
    public Account createAccount(String accountName, String password,
            final UnaryFunction<String, String> function) {
        Account account = new Account(
                filter(username, function, accountName),
                accountName,
                password.toCharArray(),
                resources,
                expirationDate
        );
        account.setEmailAddress(filter(emailAddress, function, emailAddress));
        account.setCompany(company != null
                ? new Company(filter(company.getName(), function, company.getName())) : null);
        // Builds a new Phone from the filtered code, number and extension, so the template's Phone
        // is never handed to the account.
        account.setPhone(phone != null
                ? new Phone(
        filter(phone.getCode(), function, phone.getCode()),
        filter(phone.getNumber(), function, phone.getNumber()),
        filter(phone.getExtension(), function, phone.getExtension())
        ) : null);
        // Runs after the contact fields are set, so both overloads share the same copying of every
        // other setting.
        setup(account);
        return account;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals an
        // AccountTemplate.
        if (o == null || !getClass().equals(o.getClass())) {
            return false;
        }
        AccountTemplate template = (AccountTemplate) o;
        return name.equalsIgnoreCase(template.name);
    }

    @Override
    public int hashCode() {
        // Lowercasing first makes names that differ only in case, such as "Sales" and "SALES",
        // hash alike, matching equals.
        return name.toLowerCase().hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * The groups set, binding keys array, administration and login redirection are shared by
     * reference with the account. Quotas and the IP verifier are copied.
     */
    private void setup(Account account) {
        account.setGroups(groups);
        account.setBindedKeys(bindedKeys);
        account.setOwner(owner);
        // Fresh Quota copies mean that changing an account's quota object leaves the template and
        // other accounts unaffected.
        account.setUploadsQuota(uploadsQuota != null ? new Quota(uploadsQuota) : null);
        account.setDownloadsQuota(downloadsQuota != null ? new Quota(downloadsQuota) : null);
        account.setTransfersQuota(transfersQuota != null ? new Quota(transfersQuota) : null);
        account.setAdministration(administration);
        account.setSecured(secured);
        account.setEnabled(enabled);
        account.setPasswordChangingAllowed(passwordChangingAllowed);
        account.setEmailFileTransferAllowed(emailFileTransferAllowed);
        account.setUsePhoneAuthentication(usePhoneAuthentication);
        account.setIgnorePasswordAgingRules(ignorePasswordAgingRules);
        account.setLoginRedirection(loginRedirection);
        // For the default NullVerifier, copy() returns the same instance.
        account.setIpAccessVerifier(ipAccessVerifier.copy());
        account.setMaxUploadsPerSession(maxUploadsPerSession);
        account.setMaxDownloadsPerSession(maxDownloadsPerSession);
        account.setWebPublicKeyAuthenticationAvailable(webPublicKeyAuthenticationAvailable);
        account.setWebOpenPgpEncryptionAvailable(webOpenPgpEncryptionAvailable);
        account.setWebQuotasAvailable(webQuotasAvailable);
        account.setWebContactsAvailable(webContactsAvailable);
        account.setWebAdHocActivityAvailable(webAdHocActivityAvailable);
        account.setWebDropZonesAvailable(webDropZonesAvailable);
        account.setWebAftpProtocolPreferable(webAftpProtocolPreferable);
    }

    /**
     * Calls the function only when ByteDecoder.hasText reports text in value. Otherwise it returns
     * fallback without calling the function.
     */
    private String filter(String value, UnaryFunction<String, String> filter, String fallback) {
        return ByteDecoder.hasText(value) ? filter.evaluate(value) : fallback;
    }
}
