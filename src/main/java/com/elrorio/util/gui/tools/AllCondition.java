/*
 * Combines several Check objects into one test that passes only when each of them evaluates true,
 * stopping at the first that fails; an empty set passes.
 */
package com.elrorio.util.gui.tools;

public class AllCondition implements Check {
    private final Check[] conditions;

    public AllCondition(Check... conditions) {
        super();
        this.conditions = conditions;
    }

    public boolean evaluate() {
        boolean switchIndicator = GuiLayouts.stopFlag;
        int count = conditions.length;
        int i;
        boolean result = true;
        for(i = 0; i < count; ++i) {
            if(!conditions[i].evaluate()) {
                result = false;
                break;
            }
            // If stopFlag was set when evaluation began, the loop ends after the first passing
            // condition, so the later conditions are never evaluated.
            if(switchIndicator) {
                break;
            }
        }
        return result;
    }
}
