/*
 * Checked exception with the four standard constructors, plus wrap. wrap returns an existing
 * SubsystemException5 unchanged and makes any other throwable, null included, the cause of a new
 * one.
 */
package com.elrorio.inet.mft.subsystems;

public class SubsystemException5 extends Exception {

    public static SubsystemException5 wrap(Throwable t) {
        return t instanceof SubsystemException5 ? (SubsystemException5) t : new SubsystemException5(t);
    }

    public SubsystemException5() {
        super();
    }

    public SubsystemException5(String s) {
        super(s);
    }

    public SubsystemException5(String s, Throwable throwable) {
        super(s, throwable);
    }

    public SubsystemException5(Throwable throwable) {
        super(throwable);
    }

}
