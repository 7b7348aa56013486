/*
 * Contract for a yes-or-no test that the condition classes in this package implement and combine.
 */
package com.elrorio.util.gui.tools;

public interface Check {
    boolean evaluate();
}
