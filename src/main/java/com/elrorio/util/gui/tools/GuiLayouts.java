/*
 * Static helpers for building Swing layouts: borders with 12-pixel insets, vertical and horizontal
 * box panels with fixed struts between children, flow rows of buttons, width equalising and size
 * fixing, key bindings, and finding a dialog owner. The composite builders call the smaller ones.
 * For example, labelledRows equalises label widths, builds each row with horizontalPanel and
 * stacks the rows with verticalPanelDefaultGap. The only shared state is the public stopFlag,
 * which other classes in the package read at the start of their loops.
 */
package com.elrorio.util.gui.tools;

import com.elrorio.util.Assert;
import com.elrorio.util.gui.elements.Flags;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

public final class GuiLayouts {
    /** When set, the loops in this package end early. */
    public static boolean stopFlag;
    /**
     * Message strings passed to the Assert checks in labelledRows and in the two glue methods.
     */
    private static final String[] strings = {decode(""), decode("")};

    // Restores a string stored with a rotating XOR key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning the result lets equal decoded strings share a single instance.
        return new String(chars).intern();
    }

    public static Border emptyBorder() {
        // Adds 12 pixels of space on every side.
        return BorderFactory.createEmptyBorder(12, 12, 12, 12);
    }

    public static Border lowerSpacedBorder() {
        // Leaves no top inset and puts 12 pixels on the left, bottom and right.
        return BorderFactory.createEmptyBorder(0, 12, 12, 12);
    }

    public static Border framedBorder() {
        // A Flags instance is the outer border and the 12-pixel empty border is the inner one, so
        // content sits 12 pixels inside it.
        CompoundBorder border = BorderFactory.createCompoundBorder(new Flags(), GuiLayouts.emptyBorder());
        return border;
    }

    public static JPanel buttonRow(final JButton[] buttons, final int alignment) {
        // Margins are widened before widths are measured, so the shared width includes the
        // 12-pixel side margins.
        GuiLayouts.setButtonMargins(buttons);
        GuiLayouts.equalizePreferredWidths(buttons);
        // alignment is a FlowLayout constant; buttons are 5 pixels apart with no vertical gap.
        JPanel row_panel = new JPanel(new FlowLayout(alignment, 5, 0));
        int i = 0;
        while(i < buttons.length) {
            row_panel.add(buttons[i]);
            ++i;
        }

        return row_panel;
    }

    public static JPanel newVerticalPanel() {
        JPanel vp = new JPanel();
        // Axis 1 is BoxLayout.Y_AXIS, so children stack from top to bottom.
        vp.setLayout(new BoxLayout(vp, 1));
        return vp;
    }

    public static JPanel verticalPanel(JComponent[] components, int ygap) {
        JPanel vp = GuiLayouts.newVerticalPanel();
        int i = 0;
        // This is the index of the last component, and no strut follows it. Three components give
        // component, strut, component, strut, component, and an empty array yields an empty panel.
        int count = components.length - 1;
        while(i < components.length) {
            vp.add(components[i]);
            if(i < count) {
                vp.add(Box.createVerticalStrut(ygap));
            }

            ++i;
        }

        return vp;
    }

    public static JPanel verticalPanelDefaultGap(JComponent[] components) {
        return GuiLayouts.verticalPanel(components, 12);
    }

    public static JPanel labelledRows(JComponent[] labels, JComponent[] fields) {
        // The two arrays pair up by index, so they must have the same length.
        Assert.areEqual(labels.length, fields.length, strings[0]);
        // Giving every label the widest label's width makes the fields start at the same x in
        // every row.
        GuiLayouts.equalizePreferredWidths(labels);
        JPanel[] panels = new JPanel[labels.length];
        int i = 0;
        while(i < labels.length) {
            // Each row is a label and then its field with a 12-pixel gap, wrapped the way
            // horizontalPanel does when centered is true.
            panels[i] = GuiLayouts.horizontalPanel(new JComponent[]{labels[i], fields[i]}, true);
            ++i;
        }

        return GuiLayouts.verticalPanelDefaultGap(((JComponent[])panels));
    }

    public static JPanel withVerticalGlue(JPanel panel) {
        // Glue only takes effect in a BoxLayout, so panels with any other layout are rejected
        // here.
        Assert.isTrue((panel.getLayout() instanceof BoxLayout), strings[1]);
        // Added as the last child of a vertical box, the glue absorbs the extra height so the
        // existing children stay at the top.
        panel.add(Box.createVerticalGlue());
        return panel;
    }

    public static JPanel newHorizontalPanel() {
        JPanel hp = new JPanel();
        // Axis 0 is BoxLayout.X_AXIS, so children are laid out from left to right.
        hp.setLayout(new BoxLayout(hp, 0));
        return hp;
    }

    public static JPanel horizontalPanel(JComponent[] components, boolean centered) {
        JPanel panel = GuiLayouts.horizontalPanelWithGap(components, 12, centered);
        return panel;
    }

    public static JPanel horizontalPanelWithGap(JComponent[] components, int xgap, boolean centered) {
        Assert.notNull(components);
        GuiLayouts.alignAllX(components, 0.5f);
        JPanel hp = GuiLayouts.newHorizontalPanel();
        int i = 0;
        int count = components.length - 1;
        // A strut follows every component except the last, and the loop ends once i reaches the
        // array length.
        while(true) {
            if(i >= components.length) {
                if(centered) {
                    // FlowLayout constant 0 is LEFT. The flow panel gives the box panel its
                    // preferred size rather than stretching it, and this wrapper is what gets
                    // returned.
                    JPanel cp = new JPanel(new FlowLayout(0));
                    cp.add(hp);
                    hp = cp;
                }

                break;
            }

            hp.add(components[i]);
            if(i >= count) {
                ++i;
                continue;
            }

            hp.add(Box.createHorizontalStrut(xgap));
            ++i;
        }

        return hp;
    }

    public static JPanel withHorizontalGlue(JPanel panel) {
        // This is the same check as in withVerticalGlue; in a horizontal box the trailing glue
        // takes up the extra width so the existing children stay at the left.
        Assert.isTrue((panel.getLayout() instanceof BoxLayout), strings[1]);
        panel.add(Box.createHorizontalGlue());
        return panel;
    }

    public static void alignAllX(JComponent[] components, float alignment) {
        int i = 0;
        while(i < components.length) {
            components[i].setAlignmentX(alignment);
            ++i;
        }
    }

    public static void alignAllY(JComponent[] components, float alignment) {
        int i = 0;
        while(i < components.length) {
            components[i].setAlignmentY(alignment);
            ++i;
        }
    }

    public static void setButtonMargins(JButton[] buttons) {
        int i = 0;
        while(i < buttons.length) {
            JButton button = buttons[i];
            Insets insets = button.getMargin();
            // Only the left and right margins change, to 12 pixels; the top and bottom keep the
            // button's own values.
            insets.right = 12;
            insets.left = 12;
            button.setMargin(insets);
            ++i;
        }
    }

    /**
     * Works in two passes. The first finds the widest preferred width. The second gives every
     * component that width as its preferred, minimum and maximum size, while each keeps its own
     * preferred height. For example, preferred widths 60 and 80 both become 80.
     */
    public static void equalizePreferredWidths(JComponent... components) {
        Assert.notNull(components);
        int maxWidth = 0;
        int i = 0;
        while(i < components.length) {
            maxWidth = Math.max(maxWidth, components[i].getPreferredSize().width);
            ++i;
        }

        i = 0;
        while(i < components.length) {
            components[i].setPreferredSize(new Dimension(maxWidth, components[i].getPreferredSize().height));
            components[i].setMinimumSize(new Dimension(maxWidth, components[i].getPreferredSize().height));
            components[i].setMaximumSize(new Dimension(maxWidth, components[i].getPreferredSize().height));
            ++i;
        }
    }

    public static void fixSize(JComponent component, boolean fixWidth, boolean fixHeight) {
        Assert.notNull(component);
        // Chooses the size to lock. Both flags give the preferred size. Width only gives the
        // preferred width with the current maximum height. Height only gives the current maximum
        // width with the preferred height. Neither flag gives the maximum size unchanged.
        Dimension dim = (fixWidth && fixHeight) ? component.getPreferredSize() : (fixWidth ? new Dimension(component.getPreferredSize().width, component.getMaximumSize().height) : (fixHeight ? new Dimension(component.getMaximumSize().width, component.getPreferredSize().height) : component.getMaximumSize()));
        // Setting the maximum and minimum to the same size keeps layout managers that honour them
        // from resizing the component on the fixed axes; the preferred size is left as it was.
        component.setMaximumSize(dim);
        component.setMinimumSize(dim);
    }

    public static void fixSizeDefault(JComponent component) {
        GuiLayouts.fixSize(component, true, true);
    }

    public static void fixSizes(JComponent[] components) {
        int i = 0;
        while(i < components.length) {
            GuiLayouts.fixSizeDefault(components[i]);
            ++i;
        }
    }

    public static void fixAllSizes(JComponent[] components, boolean fixWidth, boolean fixHeight) {
        Assert.notNull(components);
        int i = 0;
        while(i < components.length) {
            GuiLayouts.fixSize(components[i], fixWidth, fixHeight);
            ++i;
        }
    }

    public static JPanel horizontalRow(JComponent[] components) {
        // Left-aligned flow with 5 pixels between components and no vertical gap; unlike
        // buttonRow, it leaves sizes and margins alone.
        FlowLayout layout = new FlowLayout(0, 5, 0);
        JPanel row_panel = new JPanel(layout);
        int i = 0;
        while(i < components.length) {
            row_panel.add(components[i]);
            ++i;
        }

        return row_panel;
    }

    public static void bindKey(JComponent component, int key, int modifiers, String actionKey, Action action) {
        // The key code and modifier mask become a KeyStroke; bindKeyNoModifiers and bindKeyPlain
        // both pass 0, meaning no modifier keys.
        GuiLayouts.bindKeyStroke(component, KeyStroke.getKeyStroke(key, modifiers), actionKey, action);
    }

    public static void bindKeyNoModifiers(JComponent component, int key, String actionKey, Action action) {
        GuiLayouts.bindKey(component, key, 0, actionKey, action);
    }

    public static void bindKeyPlain(JComponent component, int key, String actionKey, Action action) {
        GuiLayouts.bindKey(component, key, 0, actionKey, action);
    }

    public static void bindKeyStroke(JComponent component, KeyStroke stroke, String actionKey, Action action) {
        // Condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so the key fires the action whenever
        // the component's window has focus, not only when the component itself does.
        InputMap iMap = component.getInputMap(2);
        ActionMap aMap = component.getActionMap();
        // actionKey links the two maps, and binding again with the same stroke or actionKey
        // replaces the earlier entry.
        iMap.put(stroke, actionKey);
        aMap.put(actionKey, action);
    }

    public static JDialog dialogFor(Component component) {
        JDialog dialog;
        // With no owner component, the dialog is unowned.
        if(component == null) {
            dialog = new JDialog();
        }
        else {
            if((component instanceof Frame)) {
                dialog = new JDialog(((Frame)component));
            }
            else if((component instanceof Dialog)) {
                dialog = new JDialog(((Dialog)component));
            }
            else {
                // Any other component is searched upward through its parents. A button inside a
                // frame's panel yields a dialog owned by that frame, and reaching a null parent
                // gives an unowned dialog.
                dialog = GuiLayouts.dialogFor(component.getParent());
            }
        }

        return dialog;
    }

    public static void groupButtons(AbstractButton... buttons) {
        // Putting the buttons in one ButtonGroup lets at most one of them be selected at a time;
        // the group itself is not returned.
        ButtonGroup group = new ButtonGroup();
        AbstractButton[] members = buttons;
        int length = members.length;
        int i;
        for(i = 0; i < length; ++i) {
            group.add(members[i]);
        }
    }

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private GuiLayouts() {
        super();
    }
}
