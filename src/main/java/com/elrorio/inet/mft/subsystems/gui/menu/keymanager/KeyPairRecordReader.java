/*
 * Adapts a reader of raw KeyPair values into a reader of KeyPairRecord: read lets the wrapped
 * reader parse the stream and wraps its result. Any IOException from the delegate propagates
 * unchanged.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.Checks;
import com.elrorio.util.io.DataReader;
import com.elrorio.util.keystore.KeyPairRecord;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPair;

public class KeyPairRecordReader implements DataReader<KeyPairRecord> {

    private final DataReader<KeyPair> pairReader;

    public KeyPairRecordReader(DataReader<KeyPair> pairReader) {
        Checks.checkNotNull(pairReader);
        this.pairReader = pairReader;
    }

    @Override
    public KeyPairRecord read(InputStream inputStream) throws IOException {
        KeyPair keyPair = pairReader.read(inputStream);
        return new KeyPairRecord(keyPair);
    }
}
