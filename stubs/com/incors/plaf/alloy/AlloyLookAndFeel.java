// Stand-in for the commercial Alloy look and feel, which no registry serves: the platform's Metal look and
// feel under Alloy's name, keeping the theme that it is given.
package com.incors.plaf.alloy;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {
    private AlloyTheme theme;

    public void setTheme(AlloyTheme theme, boolean update) {
        this.theme = theme;
    }

    public AlloyTheme getTheme() {
        return theme;
    }

    @Override
    public String getName() {
        return "Alloy";
    }
}
