/*
 * Immutable settings for receiving AS2 messages: an enabled flag, key providers for decryption and
 * for signing receipts, the receipt signature algorithm, four policy flags covering encryption,
 * signatures, messages without a filename and overwrites, an upload directory and the receipt
 * text.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.KeyProvider;

public class AS2ServiceConfiguration {

    private final boolean enabled;
    private final KeyProvider<?> decryptionKeyProvider;
    private final KeyProvider<?> receiptSigningKeyProvider;
    private final String receiptSignatureAlgorithm;
    private final boolean messageEncryptionRequired;
    private final boolean messageSignatureRequired;
    private final boolean messageWithoutFilenameAllowed;
    private final boolean overwriteExistingFileAllowed;
    private final String uploadDirectory;
    private final String receiptText;

    /**
     * Builds a disabled configuration: both key providers and the algorithm are null, all four
     * policy flags are false, and the upload directory and receipt text are empty strings rather
     * than null.
     */
    public AS2ServiceConfiguration() {
        this(false, null, null, null, false, false, false, false, "", "");
    }

    /**
     * Stores every argument as given with no checks, so null key providers or a null directory are
     * accepted; the four policy booleans come after the algorithm in the order encryption,
     * signature, missing filename, overwrite, and swapping two of them still compiles.
     */
    public AS2ServiceConfiguration(boolean enabled, KeyProvider<?> decryptionKeyProvider, KeyProvider<?> receiptSigningKeyProvider,
                                   String receiptSignatureAlgorithm, boolean messageEncryptionRequired,
                                   boolean messageSignatureRequired, boolean messageWithoutFilenameAllowed,
                                   boolean overwriteExistingFileAllowed, String uploadDirectory, String receiptText) {
        this.enabled = enabled;
        this.decryptionKeyProvider = decryptionKeyProvider;
        this.receiptSigningKeyProvider = receiptSigningKeyProvider;
        this.receiptSignatureAlgorithm = receiptSignatureAlgorithm;
        this.messageEncryptionRequired = messageEncryptionRequired;
        this.messageSignatureRequired = messageSignatureRequired;
        this.messageWithoutFilenameAllowed = messageWithoutFilenameAllowed;
        this.overwriteExistingFileAllowed = overwriteExistingFileAllowed;
        this.uploadDirectory = uploadDirectory;
        this.receiptText = receiptText;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public KeyProvider<?> getDecryptionKeyProvider() {
        return decryptionKeyProvider;
    }

    public KeyProvider<?> getReceiptSigningKeyProvider() {
        return receiptSigningKeyProvider;
    }

    public String getReceiptSignatureAlgorithm() {
        return receiptSignatureAlgorithm;
    }

    public boolean isMessageEncryptionRequired() {
        return messageEncryptionRequired;
    }

    public boolean isMessageSignatureRequired() {
        return messageSignatureRequired;
    }

    public boolean isMessageWithoutFilenameAllowed() {
        return messageWithoutFilenameAllowed;
    }

    public boolean isOverwriteExistingFileAllowed() {
        return overwriteExistingFileAllowed;
    }

    public String getUploadDirectory() {
        return uploadDirectory;
    }

    public String getReceiptText() {
        return receiptText;
    }
}
