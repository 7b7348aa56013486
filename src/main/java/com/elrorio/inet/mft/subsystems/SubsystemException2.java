/*
 * Checked exception type whose four constructors just pass message and cause to Exception.
 */
package com.elrorio.inet.mft.subsystems;

public class SubsystemException2 extends Exception { 
    public SubsystemException2() {}
    public SubsystemException2(String s) { super(s); }
    public SubsystemException2(String s, Throwable t) { super(s, t); }
    public SubsystemException2(Throwable t) { super(t); }
}
