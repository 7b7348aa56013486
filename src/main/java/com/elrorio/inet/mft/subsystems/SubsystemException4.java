/*
 * A checked exception with the four usual Exception constructors, each passing its message and
 * cause straight to the superclass.
 */
package com.elrorio.inet.mft.subsystems;

public class SubsystemException4 extends Exception {

    public SubsystemException4() {
        super();
    }

    public SubsystemException4(String message) {
        super(message);
    }

    public SubsystemException4(String message, Throwable cause) {
        super(message, cause);
    }

    public SubsystemException4(Throwable cause) {
        super(cause);
    }
}
