/*
 * Base for a settings page that keeps its icon and a tabbed pane. Subclasses supply the name and
 * description, call initialize to create the tabs, and then call addFeatures to add one tab per
 * feature, titled by that feature.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.LocalizedStrings;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A settings page: an icon, a name, a description and its tabs.
 */
public abstract class BaseTabPanel {

    protected final LocalizedStrings resources = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");

    private final Icon icon;
    /**
     * Null until initComponents runs, so getComponent returns null and addFeatures fails until
     * initialize has been called.
     */
    private JTabbedPane tabs;

    protected BaseTabPanel(Icon icon) {
        this.icon = icon;
    }

    public abstract String getName();

    public abstract String getDescription();

    public Icon getIcon() {
        return icon;
    }

    public JComponent getComponent() {
        return tabs;
    }

    protected void initComponents() {
        tabs = new JTabbedPane();
    }

    protected void initialize() {
        initComponents();
    }

    /**
     * Tabs are appended in argument order after any added earlier.
     */
    protected void addFeatures(PanelFeature... features) {
        for (PanelFeature feature : features) {
            tabs.addTab(feature.getTitle(), feature.getComponent());
        }
    }
}
