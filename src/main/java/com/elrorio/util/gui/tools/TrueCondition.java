/*
 * A Check that always passes, for places that need a condition but no real test.
 */
package com.elrorio.util.gui.tools;

public class TrueCondition implements Check {
    public boolean evaluate() {
        return true;
    }
}
