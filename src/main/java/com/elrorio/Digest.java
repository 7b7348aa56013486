package com.elrorio;

/**
 * Digest defines interface for raw hashing functionality.
 */
public interface Digest {
  /**
   * @return digest length
   */
  int getDigestLength();

  Digest reset();

  Digest update(byte input);

  Digest update(byte[] input);

  Digest update(byte[] input, int offset, int length);

  byte[] finish();

  byte[] digest(byte[] input);

  byte[] digest(byte[] input, int offset, int length);
}
