/*
 * Checked exception that only wraps a cause; its single constructor is private, so no other class
 * can create it.
 */
package com.elrorio.inet.mft.subsystems;

class SubsystemException3 extends Exception {

    private SubsystemException3(Throwable cause) {
        super(cause);
    }

}
