/*
 * Declares a single yes-or-no evaluate method with the same shape as Check, but as a separate
 * type.
 */
package com.elrorio.util.gui.tools;

public interface Condition2 {
    boolean evaluate();
}
