/*
 * Holds a user account's identity, a SHA-256 password hash, its virtual file resources, expiry and
 * many per-account settings such as quotas, session limits, redirection and web feature switches.
 * The password itself is never stored; the constructor and setPassword replace it with its digest,
 * so getPasswordHash is the only form available for later comparison. Almost every field is a
 * plain mutable property with no validation, and object and array values are kept by reference.
 */
package com.elrorio.inet.vfs;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class Account {

    /**
     * Digest name passed to MessageDigest; changing it makes new hashes stop matching any stored
     * under the old algorithm.
     */
    private static final String HASH_ALGORITHM = "SHA-256";

    /**
     * username and login are separate fields; isOwnerOf compares login, not username, against
     * another account's owner.
     */
    private String username;
    private String login;
    /**
     * Raw digest bytes, 32 of them for SHA-256.
     */
    private byte[] passwordHash;
    /**
     * Kept by reference by both constructors and setResources, so changes to the array by the
     * caller show through here.
     */
    private VirtualFileDescriptor[] resources;
    /**
     * Date is mutable and passes by reference through the constructors, getter and setter.
     */
    private Date expirationDate;
    private String emailAddress;
    /**
     * Object-valued settings from here on are held by reference, and the copy constructor shares
     * them with the source account.
     */
    private Company company;
    private Phone phone;
    /**
     * Starts empty and every assignment copies into a new LinkedHashSet, so the field is never
     * null and keeps insertion order; setGroups(null) throws NullPointerException.
     */
    private Set<String> groups = new LinkedHashSet<>();
    /**
     * Kept by reference as passed; may be null.
     */
    private String[] bindedKeys;
    private String owner;
    private Quota uploadsQuota;
    private Quota downloadsQuota;
    private Quota transfersQuota;
    private DomainAdministration administration;
    /**
     * Boolean flags start false, so a newly constructed account has enabled false and stays so
     * until setEnabled(true).
     */
    private boolean secured;
    private boolean enabled;
    private boolean passwordChangingAllowed;
    private boolean emailFileTransferAllowed;
    private boolean usePhoneAuthentication;
    private boolean ignorePasswordAgingRules;
    private LoginRedirection loginRedirection;
    private IPAccessVerifier ipAccessVerifier;
    /**
     * Boxed so that null can mean no value was set, which an int field could not express.
     */
    private Integer maxUploadsPerSession;
    private Integer maxDownloadsPerSession;
    private boolean webPublicKeyAuthenticationAvailable;
    /**
     * Web feature flags, all false unless set, and copied one by one in the copy constructor.
     */
    private boolean webOpenPgpEncryptionAvailable;
    private boolean webQuotasAvailable;
    private boolean webContactsAvailable;
    private boolean webAdHocActivityAvailable;
    private boolean webDropZonesAvailable;
    private boolean webAftpProtocolPreferable;


    /**
     * Hashes the password at once; the caller's char array is left unchanged, and a null password
     * throws NullPointerException from new String.
     */
    public Account(String username, String login, char[] password, VirtualFileDescriptor[] resources,
            Date expirationDate) {
        this.username = username;
        this.login = login;
        this.passwordHash = hash(password);
        this.resources = resources;
        this.expirationDate = expirationDate;
    }

    /**
     * Field-by-field copy: groups gets its own set, while passwordHash, resources, bindedKeys,
     * expirationDate and the object fields are shared with account, so mutating one of those
     * through either account affects both.
     */
    public Account(Account account) {
        this.username = account.username;
        this.login = account.login;
        this.passwordHash = account.passwordHash;
        this.resources = account.resources;
        this.expirationDate = account.expirationDate;
        this.emailAddress = account.emailAddress;
        this.company = account.company;
        this.phone = account.phone;
        this.groups = new LinkedHashSet<>(account.groups);
        this.bindedKeys = account.bindedKeys;
        this.owner = account.owner;
        this.uploadsQuota = account.uploadsQuota;
        this.downloadsQuota = account.downloadsQuota;
        this.transfersQuota = account.transfersQuota;
        this.administration = account.administration;
        this.secured = account.secured;
        this.enabled = account.enabled;
        this.passwordChangingAllowed = account.passwordChangingAllowed;
        this.emailFileTransferAllowed = account.emailFileTransferAllowed;
        this.usePhoneAuthentication = account.usePhoneAuthentication;
        this.ignorePasswordAgingRules = account.ignorePasswordAgingRules;
        this.loginRedirection = account.loginRedirection;
        this.ipAccessVerifier = account.ipAccessVerifier;
        this.maxUploadsPerSession = account.maxUploadsPerSession;
        this.maxDownloadsPerSession = account.maxDownloadsPerSession;
        this.webPublicKeyAuthenticationAvailable = account.webPublicKeyAuthenticationAvailable;
        this.webOpenPgpEncryptionAvailable = account.webOpenPgpEncryptionAvailable;
        this.webQuotasAvailable = account.webQuotasAvailable;
        this.webContactsAvailable = account.webContactsAvailable;
        this.webAdHocActivityAvailable = account.webAdHocActivityAvailable;
        this.webDropZonesAvailable = account.webDropZonesAvailable;
        this.webAftpProtocolPreferable = account.webAftpProtocolPreferable;
    }

    public String getUsername() {
        return username;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Returns the internal array itself, so writes by the caller alter the stored hash.
     */
    public byte[] getPasswordHash() {
        return passwordHash;
    }

    /**
     * Replaces the hash with a fresh digest by the same algorithm as the constructor, so setting
     * the same password again yields identical bytes.
     */
    public void setPassword(char[] password) {
        this.passwordHash = hash(password);
    }

    public VirtualFileDescriptor[] getResources() {
        return resources;
    }

    /**
     * Stores the array as given, with no copy and no null check.
     */
    public void setResources(VirtualFileDescriptor[] resources) {
        this.resources = resources;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setUsername(String username) {
        this.username = username;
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

    /**
     * Returns the live set; changes through it alter this account's groups, unlike setGroups,
     * which copies.
     */
    public Set<String> getGroups() {
        return groups;
    }

    public void setGroups(Set<String> groups) {
        this.groups = new LinkedHashSet<>(groups);
    }

    public String[] getBindedKeys() {
        return bindedKeys;
    }

    public void setBindedKeys(String[] bindedKeys) {
        this.bindedKeys = bindedKeys;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * True when this account's login equals account's owner: login ops and owner ops give true. A
     * null login always gives false, and a null account throws NullPointerException.
     */
    public boolean isOwnerOf(Account account) {
        return login != null && login.equals(account.getOwner());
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
        this.loginRedirection = loginRedirection;
    }

    public IPAccessVerifier getIpAccessVerifier() {
        return ipAccessVerifier;
    }

    public void setIpAccessVerifier(IPAccessVerifier ipAccessVerifier) {
        this.ipAccessVerifier = ipAccessVerifier;
    }

    /**
     * Null when no value was set.
     */
    public Integer getMaxUploadsPerSession() {
        return maxUploadsPerSession;
    }

    public void setMaxUploadsPerSession(Integer maxUploadsPerSession) {
        this.maxUploadsPerSession = maxUploadsPerSession;
    }

    /**
     * Null when no value was set.
     */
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
     * Encodes the characters as UTF-8 before digesting, so a non-ASCII password hashes the same on
     * every platform. Every Java platform is required to provide SHA-256, so the
     * IllegalStateException path is not expected to run.
     */
    private static byte[] hash(char[] password) {
        try {
            return MessageDigest.getInstance(HASH_ALGORITHM)
                    .digest(new String(password).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

}
