/*
 * Reads a PGP secret key ring, armored or binary, and re-encrypts it from one password to another.
 * read first proves the old password by extracting the master private key, copies the ring with
 * keys decrypted under the old password and encrypted with Blowfish under the new one, then
 * re-parses the encoded copy and extracts the key again with the new password. The result is
 * returned with the master key's first user ID as info, and any failure along the way surfaces as
 * an IOException.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder;

public class PgpSecretKeyReader implements DataReader<PgpKeyEntry> {

    /**
     * Provider name passed to every JCA decryptor, encryptor and digest calculator builder below;
     * assigned once by the static initializer.
     */
    private static final String provider;

    /**
     * Neither array is copied or null-checked; read hands them to the key builders as given.
     */
    private final char[] oldPassword;
    private final char[] newPassword;

    // Decodes the string constant below at class load.
    static {
        char[] chars = "sI".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char current = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 49;
                            break;
                        case 1:
                            key = 10;
                            break;
                        case 2:
                            key = 78;
                            break;
                        case 3:
                            key = 60;
                            break;
                        default:
                            key = 3;
                            break;
                    }
                    target[position] = (char) (current ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                String decoded = new String(buffer).intern();
                // The only assignment of the final provider field, made before the initializer
                // loop exits.
                provider = decoded;
                break;
            }
            state = 0;
        }
    }

    public PgpSecretKeyReader(char[] oldPassword, char[] newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public PgpKeyEntry read(InputStream inputStream) throws IOException {
        // getDecoderStream detects ASCII armor and unwraps it, so both armored and binary rings
        // parse with the same code.
        inputStream = PGPUtil.getDecoderStream(inputStream);
        try {
            PGPSecretKeyRing keyRing = new PGPSecretKeyRing(inputStream, new JcaKeyFingerprintCalculator());

            // Throws before any copying when oldPassword cannot decrypt the master key, so a wrong
            // old password never reaches copyWithNewPassword.
            checkPassword(keyRing, oldPassword); //check old password

            //generate new PGPSecretKeyRing with new password
            keyRing = PGPSecretKeyRing.copyWithNewPassword(keyRing,
                    new JcePBESecretKeyDecryptorBuilder(new JcaPGPDigestCalculatorProviderBuilder().setProvider(provider).build()).setProvider(provider).build(oldPassword),
                    new JcePBESecretKeyEncryptorBuilder(SymmetricKeyAlgorithmTags.BLOWFISH).setSecureRandom(new SecureRandom()).setProvider(provider).build(newPassword));
            // On failure no entry is returned; the exception becomes an IOException like every
            // other error in read.
            checkNewPassword(keyRing);  //check new password

            // An empty user ID iterator makes next throw, which is likewise reported as an
            // IOException.
            String info = (String) keyRing.getSecretKey().getPublicKey().getUserIDs().next();
            return new PgpKeyEntry(info, keyRing);
        } catch (Exception ex) {
            throw IoUtils.toIOException(ex);
        }
    }

    /**
     * Only the master secret key is tried, not subkeys; success means the password decrypts it,
     * and the extracted key is discarded.
     */
    private void checkPassword(PGPSecretKeyRing pgpSec, char[] password) throws Exception {
        pgpSec.getSecretKey()
                .extractPrivateKey(new JcePBESecretKeyDecryptorBuilder(
                        new JcaPGPDigestCalculatorProviderBuilder()
                                .setProvider(provider)
                                .build()).setProvider(provider).build(password));
    }

    private void checkNewPassword(PGPSecretKeyRing pgpSec) throws Exception {
        // Encodes and parses the ring again so the check runs against the bytes that would be
        // stored, not only the in-memory copy.
        checkPassword(new PGPSecretKeyRing(pgpSec.getEncoded(), new JcaKeyFingerprintCalculator()),newPassword);
    }

}
