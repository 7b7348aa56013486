/*
 * Parses a PGP public key ring from a stream, armored or binary, and returns it with the first
 * user ID of its master key as the entry's info. Any parsing failure, including a master key
 * without user IDs, becomes an IOException.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.IoUtils;
import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.jcajce.JcaKeyFingerprintCalculator;

public class PgpPublicKeyReader implements DataReader<PgpKeyEntry> {

    @Override
    public PgpKeyEntry read(InputStream inputStream) throws IOException {
        inputStream = PGPUtil.getDecoderStream(inputStream);
        try {
            PGPPublicKeyRing keyRing = new PGPPublicKeyRing(inputStream, new JcaKeyFingerprintCalculator());
            String info = (String) keyRing.getPublicKey().getUserIDs().next();
            return new PgpKeyEntry(info, keyRing);
        } catch (Exception ex) {
            throw IoUtils.toIOException(ex);
        }
    }

}
