/*
 * Decrypts one file into another and reports any failure as DecryptionException.
 */
package com.elrorio.pgp;

import java.io.File;

public interface Decrypter {

    void decrypt(File infile, File outfile) throws DecryptionException;
}
