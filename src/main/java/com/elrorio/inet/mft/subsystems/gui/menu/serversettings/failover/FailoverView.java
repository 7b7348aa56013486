/*
 * Settings page that lists substitution rules in a table whose model reads the package-visible
 * rules list. FailoverSubstitutionModel fills that list and then calls apply to redraw the table.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.inet.mft.IPRuleSubstitutor;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The address substitutions the other server applies when it takes over.
 */
public class FailoverView implements PanelFeature {

    final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");
    /**
     * Shared with the table model and with FailoverSubstitutionModel; any change to it must be
     * followed by apply.
     */
    final List<IPRuleSubstitutor.SubstitutionRule> rules = new ArrayList<IPRuleSubstitutor.SubstitutionRule>();
    private final FailoverRuleTableModel model = new FailoverRuleTableModel(this);
    private final JTable table = new JTable(model);
    private final JPanel panel = new JPanel(new BorderLayout());

    public FailoverView() {
        table.addKeyListener(new FailoverSpaceKeyListener(this));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public String getTitle() {
        return "IP Substitution";
    }

    public JComponent getComponent() {
        return panel;
    }

    void apply() {
        // Makes the table re-read every row from rules after the list has been refilled.
        model.fireTableDataChanged();
    }

    void cancel() {
        table.clearSelection();
    }
}
