/*
 * Turns an EmailMessage in place into a PGP/MIME message, either encrypted or signed. protect
 * picks the path. encrypt2 and sign each first capture the top-level Content-Type header
 * (multipart messages only) and the body text, then clear the message and rebuild it as a two-part
 * multipart. splitAtSeparator, which cuts at the first blank line, is shared between extracting
 * the content and rebuilding the content part. Keys are unlocked with the shared passphrase
 * through the BouncyCastle "BC" JCA provider, which must be registered for any key extraction to
 * work.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.email.EmailMessage;
import com.elrorio.inet.mime.MimeException;
import com.elrorio.inet.mime.MimeHeader;
import com.elrorio.inet.mime.MimeMessage;
import com.elrorio.pgp.PgpFlags;
import com.elrorio.util.ByteDecoder;

import java.util.Iterator;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.PGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;

public class PgpEmailEncoder {
    private static final String separator;
    private static final String providerName;
    private static final String charsetName;
    private static final char[] passphrase;
    /**
     * Indices: 0 and 1 are the top-level signed and encrypted content types, 2, 4 and 5 are part
     * content types, 3 is the version part body, 6 is a header name and 7 is an attribute name.
     */
    private static final String[] strings;

    /**
     * A non-null public key selects encryption; signing runs only when no public key is given or
     * the control flag lets control continue, and only when secret is non-null. With both keys
     * null the message is left unchanged.
     */
    public static void protect(EmailMessage email, PGPPublicKey key, PGPSecretKey secret) throws Exception {
        if (key != null) {
            encrypt2(email, key, secret);
            if (!ControlFlags.fallThrough) {
                return;
            }
        }

        if (secret != null) {
            sign(email, secret);
        }
    }

    public static void encrypt2(EmailMessage email, PGPPublicKey key, PGPSecretKey secret) throws Exception {
        // The header and body must be read before removeParts and setBody clear them.
        MimeHeader mimeHeader = extractHeader(email);
        String body = extractContent(mimeHeader, email);
        email.removeParts();
        email.setBody("");
        email.setContentType(strings[1]);
        // The version part goes before the encrypted part, the order PGP/MIME expects.
        email.addPart(createVersionPart());
        email.addPart(createEncryptedPart(body, key, secret));
    }

    public static void sign(EmailMessage email, PGPSecretKey secret) throws Exception {
        MimeHeader mimeHeader = extractHeader(email);
        // When a header was captured, body is that header, the separator and the content, so the
        // signature covers the header text too.
        String body = extractContent(mimeHeader, email);
        email.removeParts();
        email.setBody("");
        email.setContentType(strings[0]);
        email.addPart(createContentPart(mimeHeader, body));
        email.addPart(createSignaturePart(body, secret));
    }

    private static MimeHeader extractHeader(EmailMessage email) throws MimeException {
        // Only a multipart message yields a header; its boundary is copied into the header so the
        // inner content keeps its part delimiters once it moves down a level.
        if (email.getParts().hasMoreElements()) {
            MimeHeader mimeHeader = email.getHeader(strings[6]);
            String boundary = email.getBoundary();
            mimeHeader.addAttribute(strings[7], boundary);
            return mimeHeader;
        } else {
            return null;
        }
    }

    private static MimeMessage createVersionPart() throws MimeException {
        MimeMessage version = new MimeMessage();
        version.setContentType(strings[4]);
        version.setBody(strings[3]);
        return version;
    }

    private static MimeMessage createEncryptedPart(String content, PGPPublicKey key, PGPSecretKey secret) throws Exception {
        JcaPGPDigestCalculatorProviderBuilder builder = new JcaPGPDigestCalculatorProviderBuilder();
        PGPDigestCalculatorProvider provider = builder.setProvider(providerName).build();
        JcePBESecretKeyDecryptorBuilder decryptorBuilder = new JcePBESecretKeyDecryptorBuilder(provider);
        PBESecretKeyDecryptor decryptor = decryptorBuilder.setProvider(providerName).build(passphrase);
        // Without a secret key the content is encrypted with no signing key and an empty signer
        // id.
        PGPPrivateKey privateKey = secret == null ? null : secret.extractPrivateKey(decryptor);
        String id = secret == null ? "" : firstUserId(secret.getPublicKey());

        byte[] encrypted = new PgpFlags().createEncrypter(key, privateKey, id, false, true, true)
                .encrypt(ByteDecoder.encode(content, charsetName));

        MimeMessage mimeMessage = new MimeMessage();
        mimeMessage.setContentType(strings[2]);
        mimeMessage.setBody(encrypted);
        return mimeMessage;
    }

    private static MimeMessage createSignaturePart(String body, PGPSecretKey secret) throws Exception {
        PGPPublicKey publicKey = secret.getPublicKey();
        JcaPGPDigestCalculatorProviderBuilder builder = new JcaPGPDigestCalculatorProviderBuilder();
        PGPDigestCalculatorProvider provider = builder.setProvider(providerName).build();
        JcePBESecretKeyDecryptorBuilder decryptorBuilder = new JcePBESecretKeyDecryptorBuilder(provider);
        PBESecretKeyDecryptor decryptor = decryptorBuilder.setProvider(providerName).build(passphrase);
        // Throws if the passphrase does not unlock the secret key.
        PGPPrivateKey privateKey = secret.extractPrivateKey(decryptor);
        String id = firstUserId(publicKey);

        byte[] signed = new PgpFlags().createSigner(privateKey, id)
                .process(ByteDecoder.encode(body, charsetName), true);

        MimeMessage mimeMessage = new MimeMessage();
        mimeMessage.setContentType(strings[5]);
        mimeMessage.setBody(signed);
        return mimeMessage;
    }

    private static MimeMessage createContentPart(MimeHeader mimeHeader, String content) {
        MimeMessage mimeContent = new MimeMessage();
        if (mimeHeader != null) {
            mimeContent.addHeader(mimeHeader);
        }

        // When a header was captured, the content was built as header, separator and rest, so
        // splitting again recovers the rest as the body while the header is attached on its own.
        mimeContent.setBody(mimeHeader != null ? splitAtSeparator(content)[1] : content);
        return mimeContent;
    }

    private static String[] splitAtSeparator(String message) {
        int delimiterPos = message.indexOf(separator);
        // A separator found only at position 0, or not at all, gives a null head and the whole
        // message as the remainder; for example, "A: b\r\n\r\nhi" finds it at 4 and gives ["A: b",
        // "hi"].
        String separatorMatched = delimiterPos > 0 ? message.substring(0, delimiterPos) : null;
        String remainingMessage = delimiterPos > 0 ? message.substring(delimiterPos + separator.length()) : message;
        return new String[]{separatorMatched, remainingMessage};
    }

    private static String extractContent(MimeHeader mimeHeader, EmailMessage email) throws Exception {
        // Decodes the full raw message as UTF-8, then drops the original headers before the first
        // blank line.
        String message = ByteDecoder.decode(email.getMessage(), charsetName);
        String[] array = splitAtSeparator(message);
        return mimeHeader != null ? mimeHeader + separator + array[1] : array[1];
    }

    private static String firstUserId(PGPPublicKey publicKey) {
        Iterator userIds = publicKey.getUserIDs();
        // Returns the first user ID, or an empty string when the key has none.
        return userIds.hasNext() ? (String) userIds.next() : "";
    }

    /**
     * Private, so the class is used only through its static methods.
     */
    private PgpEmailEncoder() {
    }

    // single-character constants get their only character XOR-ed; longer ones are returned unchanged
    private static char[] decodeChars(String encoded) {
        char[] chars = encoded.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x65;
        return chars;
    }

    // XOR-decodes every character with a five-value repeating key
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // The separator is the MIME end-of-headers blank line, and "BC" names the BouncyCastle
        // provider used by every builder.
        String[] decodedStrings = new String[8];
        separator = "\r\n\r\n";
        providerName = "BC";
        charsetName = "UTF-8";
        decodedStrings[0] = "multipart/signed; micalg=pgp-sha256; protocol=\"application/pgp-signature\"";
        decodedStrings[1] = "multipart/encrypted; protocol=\"application/pgp-encrypted\"";
        decodedStrings[2] = "application/octet-stream";
        decodedStrings[3] = "Version: 1";
        decodedStrings[4] = "application/pgp-encrypted";
        decodedStrings[5] = "application/pgp-signature";
        decodedStrings[6] = "Content-Type";
        decodedStrings[7] = "boundary";
        strings = decodedStrings;
        passphrase = "".toCharArray();
    }
}
