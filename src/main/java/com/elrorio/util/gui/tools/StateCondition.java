/*
 * Declares a condition that can be evaluated and can also report whether it is ready.
 */
package com.elrorio.util.gui.tools;

public interface StateCondition {
    boolean evaluate();

    boolean isReady();
}
