/*
 * Wraps a single-certificate reader so that its one result comes back as a one-element chain; any
 * IOException from the wrapped reader propagates unchanged.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.io.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;

/**
 * One certificate, read as a chain of one.
 */
public class SingleCertificateReader implements DataReader<Certificate[]> {
    private final DataReader<Certificate> reader;

    public SingleCertificateReader(DataReader<Certificate> reader) {
        this.reader = reader;
    }

    public Certificate[] read(InputStream in) throws IOException {
        return new Certificate[]{reader.read(in)};
    }
}
