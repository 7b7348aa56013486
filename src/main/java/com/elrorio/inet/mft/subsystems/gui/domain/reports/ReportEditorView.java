/*
 * Builds a dialog for one report's name, description, log search, re-run flag and selectable
 * metrics, with OK and Cancel buttons. The caller fills it with clear, setMetrics, setSearchNames
 * and, to edit an existing report, setReport; setListener then shows the dialog. The getters read
 * the user's choices back, and hide drops the listener and hides the dialog. close and cancel
 * forward this view to the listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The dialog that writes a report: its name, description, log search and metrics.
 */
public class ReportEditorView {

    private final JDialog dialog;
    private final JTextField nameField = new JTextField(24);
    private final JTextField descriptionField = new JTextField(24);
    private final JComboBox<String> searchBox = new JComboBox<String>();
    private final JCheckBox reRunBox = new JCheckBox("Re-run the search");
    private final JList<Metrics> metricsList = new JList<Metrics>();
    private ReportEditorViewListener listener;

    public ReportEditorView(Component owner, ClipboardContextMenu menu) {
        dialog = new JDialog(owner == null ? null : SwingUtilities.getWindowAncestor(owner), "Report");
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new ReportDialogCloseAdapter(this));
        menu.install(nameField);
        menu.install(descriptionField);
        // Each metric is listed by its class's simple name, so an instance of a.b.DailyMetrics
        // appears as "DailyMetrics".
        metricsList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, value.getClass().getSimpleName(), index, selected, focus);
            }
        });

        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(new JLabel("Name:"));
        fields.add(nameField);
        fields.add(new JLabel("Description:"));
        fields.add(descriptionField);
        fields.add(new JLabel("Log search:"));
        fields.add(searchBox);
        fields.add(reRunBox);

        JButton ok = new JButton("OK");
        ok.addActionListener(new ReportEditorCloseListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ReportEditorCancelListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(fields, BorderLayout.NORTH);
        panel.add(new JScrollPane(metricsList), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        dialog.pack();
    }

    public Component getComponent() {
        return dialog;
    }

    public void setListener(ReportEditorViewListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        // The dialog is modeless, so this returns at once and later events reach the stored
        // listener.
        dialog.setVisible(true);
    }

    public void hide() {
        listener = null;
        dialog.setVisible(false);
    }

    public void clear() {
        nameField.setText("");
        // Makes the name editable again after setReport locked it.
        nameField.setEditable(true);
        descriptionField.setText("");
        // Emptied here because setSearchNames only appends.
        searchBox.removeAllItems();
        reRunBox.setSelected(false);
        // An empty array leaves no metrics to pick until setMetrics runs.
        metricsList.setListData(new Metrics[0]);
    }

    public void setMetrics(Metrics[] metrics) {
        metricsList.setListData(metrics);
    }

    public void setSearchNames(Collection<String> names) {
        // Appends without clearing, so calling it twice without clear lists each name twice.
        for (String name : names) {
            searchBox.addItem(name);
        }
    }

    public void setReport(Report report) {
        nameField.setText(report.getName());
        // An existing report's name can't be changed here.
        nameField.setEditable(false);
        descriptionField.setText(report.getDescription());
        // Works only if setSearchNames already added this name; otherwise the selection stays as
        // it was.
        searchBox.setSelectedItem(report.getSearchName());
        reRunBox.setSelected(report.isReRunSearch());
        // Metrics are matched by exact class, not by equals, so each of the report's metrics
        // selects every list entry of the same class. addSelectionInterval adds to the selection
        // rather than replacing it. This needs setMetrics to have run first.
        for (Metrics metrics : report.getMetricses()) {
            for (int i = 0; i < metricsList.getModel().getSize(); i++) {
                if (metricsList.getModel().getElementAt(i).getClass() == metrics.getClass()) {
                    metricsList.addSelectionInterval(i, i);
                }
            }
        }
    }

    public String getName() {
        // Returned as typed, without the trim the description gets.
        return nameField.getText();
    }

    public String getDescription() {
        return descriptionField.getText().trim();
    }

    public String getSearchName() {
        // Null when the box has no items.
        return (String) searchBox.getSelectedItem();
    }

    public boolean isReRunSearch() {
        return reRunBox.isSelected();
    }

    public Metrics[] getMetrics() {
        // The selected metrics in list order; empty when none is selected.
        return metricsList.getSelectedValuesList().toArray(new Metrics[0]);
    }

    void close() {
        listener.onEditorOpened(this);
    }

    void cancel() {
        listener.onEditorClosed(this);
    }
}
