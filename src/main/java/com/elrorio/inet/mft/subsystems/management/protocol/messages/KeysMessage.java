/*
 * Carries a Keys object as a Java-serialized byte array: the constructor encodes it once, and each
 * getKeys call decodes a fresh copy. encode serializes the whole object graph but swaps every
 * PgpKeystore it meets for a PgpRings holder of encoded key rings. decode reverses that swap and
 * rebuilds a PgpKeystore from the ring bytes. SetKeysMessage reuses the same two static methods,
 * so both directions share one byte form.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.Keys;
import com.elrorio.pgp.PgpKeystore;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeysMessage extends Message {

    /**
     * Serialized Keys graph; because bytes are kept rather than the object, every getKeys call
     * builds a new, independent Keys.
     */
    private final byte[] keys;

    public KeysMessage(Keys keys) throws IOException {
        this.keys = encode(keys);
    }

    public Keys getKeys() throws IOException {
        return decode(keys);
    }

    /**
     * Writes the graph through an ObjectOutputStream over a memory buffer; try-with-resources
     * closes the stream before the buffer is read, so all buffered data is flushed into the
     * returned array.
     */
    static byte[] encode(Keys keys) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes) {
            {
                // Replacement has to be switched on, or the stream never calls replaceObject; the
                // method is protected, so it runs in this anonymous subclass's initializer.
                enableReplaceObject(true);
            }

            @Override
            protected Object replaceObject(Object object) throws IOException {
                // Any PgpKeystore reachable from Keys is written as a PgpRings holder instead;
                // every other object is written unchanged.
                return object instanceof PgpKeystore ? new PgpRings((PgpKeystore) object) : object;
            }
        }) {
            out.writeObject(keys);
        }
        return bytes.toByteArray();
    }

    /**
     * Inverse of encode; a missing class in the data is rethrown as IOException, so callers deal
     * with a single exception type.
     */
    static Keys decode(byte[] data) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
            {
                // Without this, resolveObject is never called and the PgpRings holders would be
                // handed to the Keys fields unconverted.
                enableResolveObject(true);
            }

            @Override
            protected Object resolveObject(Object object) throws IOException {
                // Each PgpRings read back becomes a new PgpKeystore before it is stored in the
                // field that referred to it.
                return object instanceof PgpRings ? ((PgpRings) object).keystore() : object;
            }
        }) {
            // The top-level object must be a Keys; any other type ends in a ClassCastException.
            return (Keys) in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    // The PGP key rings of a PgpKeystore in their encoded form, which Java serialization can carry.
    private static class PgpRings implements Serializable {

        /**
         * Alias to encoded ring; the LinkedHashMaps keep aliases in the order the keystore listed
         * them, and that order carries into the rebuilt keystore.
         */
        private final Map<String, byte[]> publicRings = new LinkedHashMap<String, byte[]>();
        private final Map<String, byte[]> secretRings = new LinkedHashMap<String, byte[]>();

        /**
         * Stores each public and secret ring under its alias in its getEncoded byte form.
         */
        PgpRings(PgpKeystore keystore) throws IOException {
            for (String alias : keystore.getPublicAliases()) {
                publicRings.put(alias, keystore.findPublicKey(alias).getEncoded());
            }
            for (String alias : keystore.getSecretAliases()) {
                secretRings.put(alias, keystore.findSecretKey(alias).getEncoded());
            }
        }

        /**
         * Parses each stored byte array back into a ring with a JCA fingerprint calculator, then
         * builds a new PgpKeystore from the two alias maps.
         */
        PgpKeystore keystore() throws IOException {
            Map<String, PGPPublicKeyRing> publicKeys = new LinkedHashMap<String, PGPPublicKeyRing>();
            for (Map.Entry<String, byte[]> ring : publicRings.entrySet()) {
                publicKeys.put(ring.getKey(), new PGPPublicKeyRing(ring.getValue(), new JcaKeyFingerprintCalculator()));
            }
            Map<String, PGPSecretKeyRing> secretKeys = new LinkedHashMap<String, PGPSecretKeyRing>();
            for (Map.Entry<String, byte[]> ring : secretRings.entrySet()) {
                // Secret-ring parsing can also throw PGPException, which is wrapped so the method
                // keeps its IOException-only signature; the public-ring constructor above throws
                // only IOException.
                try {
                    secretKeys.put(ring.getKey(), new PGPSecretKeyRing(ring.getValue(), new JcaKeyFingerprintCalculator()));
                } catch (org.bouncycastle.openpgp.PGPException e) {
                    throw new IOException(e);
                }
            }
            return new PgpKeystore(publicKeys, secretKeys);
        }
    }
}
