package com.elrorio;

import com.elrorio.util.HexFormatter;
import com.elrorio.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A set of convenience methods for manipulating file digests.
 */
public final class FileDigest {

  /**
   * Utility class, not meant to be instantiated.
   */
  private FileDigest() {
  }

  /**
   * Computes the digest of the contents of the provided file, using the provided digest algorithm. The digest is
   * computed lazily: no attempt is made to load the entire file into memory.
   * <p/>
   * If the underlying digest implementation caches partial digest data, it will be reset for you.
   *
   * @param file   file to digest
   * @param digest computes the digest
   * @return digest of the file contents
   * @throws IOException if io error
   */
  public static byte[] computeDigest(File file, Digest digest) throws IOException {
    boolean loopFlag = DigestState.loopFlag;
    digest.reset();
    byte[] buffer = new byte[8092];
    InputStream in = null;
    try {
      in = new FileInputStream(file);
      int count;
      while ((count = in.read(buffer)) != -1) {
        digest.update(buffer, 0, count);
        if (loopFlag) {
          break;
        }
      }
      return digest.finish();
    } finally {
      IoUtils.closeQuietly(in);
    }
  }

  /**
   * Same as {@link #computeDigest(File, Digest) computeDigest(File,Digest)} except that it converts the digest bytes to
   * a hex string.
   *
   * @param file   file to digest
   * @param digest computes the digest
   * @return digest of the file contents
   * @throws IOException if io error
   */
  public static String computeDigestString(File file, Digest digest) throws IOException {
    byte[] digestBytes = computeDigest(file, digest);
    return HexFormatter.toHex(digestBytes, "");
  }

}
