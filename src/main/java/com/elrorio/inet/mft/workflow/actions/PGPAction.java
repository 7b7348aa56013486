/*
 * Resolves PGP key names against the domain keystore for the workflow actions built on it, and
 * holds the factory, provider name and password they share. Each finder rejects a name without
 * text, sends a new PgpKeystoreRequest through the inherited domain, strips any key-type prefix
 * with stripAlias and asks the returned keystore for the key or ring. Since every call builds its
 * own request, each lookup queries the keystore afresh.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.PgpKeystoreRequest;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.pgp.PgpFactory;
import com.elrorio.pgp.PgpFlags;
import com.elrorio.util.ByteDecoder;
import com.elrorio.util.reflection.FieldType;

import java.util.Iterator;

import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public abstract class PGPAction extends AbstractAction {

    /**
     * Prefixes that stripAlias removes, so a prefixed name and a bare name look up the same alias.
     */
    public static final String PUBLIC_KEY_PREFIX = xorToString(xorChars(""));
    public static final String SECRET_KEY_PREFIX = xorToString(xorChars(""));

    /**
     * One factory instance is shared by every PGP action, and subclasses create their decrypters
     * from it.
     */
    protected static final PgpFactory FACTORY = new PgpFlags();
    protected static final String PROVIDER = xorToString(xorChars(""));
    protected static final char[] PASSWORD = xorToString(xorChars("")).toCharArray();

    protected PGPAction(String actionType) {
        super(actionType);
    }


    protected PGPPublicKey findEncryptionKey(String name) throws Exception {
        // A name that hasText rejects returns null before any keystore request is made; the other
        // finders follow the same rule.
        if (!ByteDecoder.hasText(name)) {
            return null;
        }

        PgpKeystoreRequest typedWorkflowData = new PgpKeystoreRequest();
        return domain.execute(typedWorkflowData).getKeystore().findEncryptionKey(stripAlias(name));
    }


    protected PGPSecretKeyRing findDecryptionKeys(String name) throws Exception {
        if (!ByteDecoder.hasText(name)) {
            return null;
        }

        PgpKeystoreRequest typedWorkflowData = new PgpKeystoreRequest();
        return domain.execute(typedWorkflowData).getKeystore().findSecretKey(stripAlias(name));
    }


    protected PGPSecretKey findSigningKey(String name) throws Exception {
        if (!ByteDecoder.hasText(name)) {
            return null;
        }

        PgpKeystoreRequest typedWorkflowData = new PgpKeystoreRequest();
        PGPSecretKeyRing secretKeyRing = domain.execute(typedWorkflowData).getKeystore().findSecretKey(stripAlias(name));
        if (secretKeyRing == null) {
            return null;
        }

        // Returns the first key in ring order whose isSigningKey is true, or null if there is
        // none; with AbstractRemoteAction.earlyExit set, only the first key is checked.
        Iterator it = secretKeyRing.getSecretKeys();
        while (it.hasNext()) {
            PGPSecretKey secretKey = (PGPSecretKey) it.next();
            if (secretKey.isSigningKey()) {
                return secretKey;
            }
            if (AbstractRemoteAction.earlyExit) {
                break;
            }
        }

        return null;
    }


    protected PGPPublicKeyRing findVerificationKeys(String name) throws Exception {
        if (!ByteDecoder.hasText(name)) {
            return null;
        }

        PgpKeystoreRequest typedWorkflowData = new PgpKeystoreRequest();
        return domain.execute(typedWorkflowData).getKeystore().findPublicKey(stripAlias(name));
    }


    protected String stripAlias(String name) {
        String alias = name;

        // The public prefix is tested first, so at most one prefix is removed, and a name that
        // matches neither is returned unchanged.
        if (name.startsWith(PUBLIC_KEY_PREFIX)) {
            alias = name.substring(PUBLIC_KEY_PREFIX.length());
        } else if (name.startsWith(SECRET_KEY_PREFIX)) {
            alias = name.substring(SECRET_KEY_PREFIX.length());
        }

        return alias;
    }


    protected String getUserId(PGPPublicKey key) {
        Iterator iterator = key.getUserIDs();
        // Only the first user ID is used; a key with none gives an empty string rather than null.
        if (iterator.hasNext()) {
            return (String) iterator.next();
        }
        return "";
    }


    /**
     * Empty FieldType subclasses that tag a property as holding a public or secret key name, as
     * the decrypt action's descriptors do.
     */
    public static class PgpPublicKeyField extends FieldType {
    }

    public static class PgpSecretKeyField extends FieldType {
    }

    // First stage of the constant decoding: a single-character value is masked on its own.
    private static char[] xorChars(String input) {
        char[] chars = input.toCharArray();
        char key = (char) 0x17;
        if (chars.length == 1) {
            chars[0] ^= key & 0xff;
        }
        return chars;
    }

    // Second stage of the constant decoding: each character is masked with a key chosen by its position.
    private static String xorToString(char[] chars) {
        // Every key is below 256, so the & 0xff leaves it unchanged; index 7, for example, falls
        // in case 2 and takes key 99.
        for (int i = 0; i < chars.length; i++) {
            char key = (char) 0;
            switch (i % 5) {
                case 4: key = (char) 23; break;
                case 0: key = (char) 8; break;
                case 1: key = (char) 119; break;
                case 2: key = (char) 99; break;
                case 3: key = (char) 64; break;
            }
            chars[i] ^= key & 0xff;
        }
        return new String(chars).intern();
    }
}
