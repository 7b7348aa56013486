/*
 * Builds the description tab: a scrolling text area of six rows and forty columns with the
 * clipboard menu, above a left-aligned row holding the Save button. getDescription and
 * setDescription read and write the area's text.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.description;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The description tab of a domain's window.
 */
public class DescriptionStore implements PanelFeature {

    private final JPanel panel = new JPanel(new BorderLayout());
    final JTextArea description = new JTextArea(6, 40);
    /**
     * Package-private so DescriptionDomain can attach its action listener to it; the button does
     * nothing until that happens.
     */
    final JButton save = new JButton("Save");

    public DescriptionStore(ClipboardContextMenu clipboardMenu) {
        clipboardMenu.install(description);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(save);
        panel.add(new JScrollPane(description), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Description";
    }

    public JComponent getComponent() {
        return panel;
    }

    public String getDescription() {
        return description.getText();
    }

    public void setDescription(String text) {
        description.setText(text);
    }
}
