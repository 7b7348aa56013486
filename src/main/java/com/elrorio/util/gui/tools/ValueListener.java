/*
 * Callback that receives a ComparatorCycle through its single handle method.
 */
package com.elrorio.util.gui.tools;

public interface ValueListener {
    void handle(ComparatorCycle comparatorCycle);

}
