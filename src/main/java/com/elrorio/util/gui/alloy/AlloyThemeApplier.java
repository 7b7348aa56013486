/*
 * Applies an Alloy theme named by class: handle loads the class named in the NamedValue's value,
 * instantiates it reflectively and sets it on the installed look and feel. Any failure, including
 * a ClassCastException when that look and feel is not Alloy's, becomes a ListenerException.
 */
package com.elrorio.util.gui.alloy;

import com.incors.plaf.alloy.AlloyLookAndFeel;
import com.incors.plaf.alloy.AlloyTheme;
import com.elrorio.util.gui.ListenerException;
import com.elrorio.util.gui.NamedValue;
import com.elrorio.util.gui.NamedValueListener;

import javax.swing.UIManager;

public class AlloyThemeApplier implements NamedValueListener {
    public void handle(NamedValue namedValue) throws ListenerException {
        try {
            AlloyTheme theme = (AlloyTheme)Class.forName(namedValue.value).newInstance();

            AlloyLookAndFeel lookAndFeel = (AlloyLookAndFeel)UIManager.getLookAndFeel();
            lookAndFeel.setTheme(theme, true);
        } catch (Exception e) {
            throw new ListenerException(e);
        }
    }
}
