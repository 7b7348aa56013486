package com.elrorio;

/**
 * Represents an error object.
 */
public class ErrorCode2 {

  /**
   * Error code number.
   */
  private int code;

  /**
   * Creates new instance of ErrorCode2 class.
   */
  public ErrorCode2(int errorCode) {
    code = errorCode;
  }


  /**
   * Returns error code number.
   *
   * @return Error code number.
   */
  public int getCode() {
    return code;
  }


  /**
   * Returns the label followed by the error code.
   */
  @Override
  public String toString() {
    return LABEL + code;
  }

  /**
   * The <code>label</code> property
   */
  private static final String LABEL;

  static {
    char[] chars = "".toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0: key = 118; break;
        case 1: key = 79; break;
        case 2: key = 71; break;
        case 3: key = 123; break;
        default: key = 111;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    LABEL = new String(chars).intern();
  }

}
