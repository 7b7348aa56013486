/*
 * Condition whose isEnabled answers true on every call, so it never blocks enabling.
 */
package com.elrorio.util.gui.tools;

public class AlwaysTrueCondition implements Condition {
    public boolean isEnabled() {
        return true;
    }
}
