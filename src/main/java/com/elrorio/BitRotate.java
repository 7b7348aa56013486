package com.elrorio;

/**
 * BitRotate rotates bits in the number to given places.
 */
public class BitRotate {

  /**
   * Private constructor used to prevent creation of instances this class.
   */
  private BitRotate() {
  }

  /**
   * Rotates bits in the number to left, in given places.
   *
   * @param num   number
   * @param shift place where to rotate
   * @return number with rotated bits
   */
  public static int rotateLeft(final int num, final int shift) {
    return (num << shift) | (num >>> (32 - shift));
  }
}
