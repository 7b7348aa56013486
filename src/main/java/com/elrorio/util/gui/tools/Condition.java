/*
 * Single-method predicate that ToggleComponentEnabler polls before switching components on.
 */
package com.elrorio.util.gui.tools;

public interface Condition {
    boolean isEnabled();
}
