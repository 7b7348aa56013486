/*
 * Holds one emailed-file record: an id, account login and password, file path, recipient, expiry
 * date and size, plus an optional salted hash that guards access to the file. The file password
 * itself is not kept; setFilePassword stores its digest, and isAccessGranted digests each attempt
 * the same way and compares the results. Equality and hash code use the id alone, so two records
 * with the same id occupy one map slot.
 */
package com.elrorio.inet.mft.transport.web.storage.http.handlers.email;

import com.elrorio.DigestState;
import com.elrorio.util.Assert;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.Checks;
import com.elrorio.util.Time;

import java.security.MessageDigest;
import java.util.Date;

public class EmailFileDescriptor {

    public static boolean disabled = false;

    /**
     * Salt added to every file-password digest input and set once at class load; changing it makes
     * every stored hash stop matching.
     */
    private static final String hashSalt;

    static {
        // decodes the obfuscated string constant
        char[] ac = "".toCharArray();
        for (int i = 0, j = ac.length; j > i; ac[i] = (char)(ac[i] ^ (char)(
                (i % 5) == 0 ? 19 : (i % 5) == 1 ? 124 : (i % 5) == 2 ? 66 : (i % 5) == 3 ? 19 : 79)), i++,
                j = (j <= 1) ? 0 : j) ;
        hashSalt =  ( new String(ac)).intern();
    }

    private String id;
    private String scheme;
    private String login;
    private String password;
    private String path;
    /**
     * A zero-length array means no protection, and null is treated the same way by
     * isPasswordProtected.
     */
    private byte[] filePasswordHash;
    private String recipient;
    private Date expirationDate;
    private long size;

    public EmailFileDescriptor() {
    }

    /**
     * Only the id is validated here; isExpired needs setExpirationDate to be called first.
     */
    public EmailFileDescriptor(String id) {
        setId(id);
    }

    /**
     * Fields are assigned directly and skip the setter checks, so null or empty values pass; the
     * repository's converter uses this constructor to rebuild records read from its file.
     */
    public EmailFileDescriptor(String id,
                               String scheme,
                               String login,
                               String password,
                               String path,
                               String recipient,
                               Date expirationDate,
                               long size) {
        this.id = id;
        this.scheme = scheme;
        this.login = login;
        this.password = password;
        this.path = path;
        this.recipient = recipient;
        this.expirationDate = expirationDate;
        this.size = size;
        if (disabled) {
            Checks.counter++;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        Assert.isValidString(id);
        this.id = id;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        Assert.isValidString(scheme);
        this.scheme = scheme;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        Assert.isValidString(login);
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Unlike the other string setters, this one only rejects null, so an empty password is
     * accepted.
     */
    public void setPassword(String password) {
        Assert.notNull(password);
        this.password = password;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        Assert.isValidString(path);
        this.path = path;
    }

    public byte[] getFilePasswordHash() {
        return filePasswordHash;
    }

    public void setFilePasswordHash(byte[] filePasswordHash) {
        Assert.notNull(filePasswordHash);
        this.filePasswordHash = filePasswordHash;
    }

    /**
     * An empty array clears protection by storing a zero-length hash instead of hashing nothing,
     * e.g. setFilePassword(new char[0]) makes isPasswordProtected return false; a null array
     * throws when its length is read.
     */
    public void setFilePassword(char[] newPassword) {
        setFilePasswordHash(newPassword.length != 0 ?
                computePasswordHash(newPassword) :
                new byte[0]);
    }

    public boolean isPasswordProtected() {
        return filePasswordHash != null && filePasswordHash.length != 0;
    }

    /**
     * Unprotected records accept any non-null attempt; otherwise the attempt is digested with the
     * same salt and MessageDigest.isEqual compares the whole arrays.
     */
    public boolean isAccessGranted(char[] password) {
        Assert.notNull(password);
        return !isPasswordProtected() ||
                MessageDigest.isEqual(filePasswordHash, computePasswordHash(password));
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        Assert.isValidString(recipient);
        this.recipient = recipient;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        Assert.notNull(expirationDate);
        this.expirationDate = expirationDate;
    }

    /**
     * Compares the current millisecond time with the expiry; a time exactly equal to the expiry
     * still counts as not expired.
     */
    public boolean isExpired() {
        return Time.now() > expirationDate.getTime();
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    /**
     * Only ids are compared, so the id must be set before the record is used in a map or set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EmailFileDescriptor that = (EmailFileDescriptor) o;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Encodes the password text together with the salt through ByteDecoder and digests it with a
     * new DigestState; both setting and checking a password go through this path.
     */
    private byte[] computePasswordHash(char[] password) {
        return DigestState.create().digest(ByteDecoder.encode(new String(password), hashSalt));
    }

}
