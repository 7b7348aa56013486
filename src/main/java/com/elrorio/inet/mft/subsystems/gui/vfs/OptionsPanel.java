/*
 * A panel whose three buttons, labelled 1, 2 and 3, each get a listener object built on this
 * panel. actionFirst, actionSecond and actionThird set option to 1, 2 or 3, and getOption returns
 * the last value set.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import javax.swing.JButton;
import javax.swing.JPanel;

public class OptionsPanel extends JPanel {

    /**
     * Zero until one of the action methods runs. Each later call overwrites it.
     */
    private int option;

    public OptionsPanel() {
        JButton first = new JButton("1");
        first.addActionListener(new OptionsFirstActionListener(this));
        JButton second = new JButton("2");
        second.addActionListener(new OptionsSecondActionListener(this));
        JButton third = new JButton("3");
        third.addActionListener(new OptionsThirdActionListener(this));
        add(first);
        add(second);
        add(third);
    }

    public int getOption() {
        return option;
    }

    void actionFirst() {
        option = 1;
    }

    void actionSecond() {
        option = 2;
    }

    void actionThird() {
        option = 3;
    }
}
