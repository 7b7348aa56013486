/*
 * Shows a domain's reports in a single-selection table and passes button presses to a presenter
 * set through setPresenter. The reports list holds the table's data. setReports replaces its
 * contents, tells the table model to redraw and then recomputes which buttons are enabled. The
 * four buttons that act on one report stay disabled until a row is selected, and the selection
 * listener keeps them in step. The presenter must be set before any button is pressed, because the
 * handlers call it directly, and clear drops it again.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reports;

import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The domain's reports: a table and the buttons that make, edit, copy, delete and run them.
 */
public class ReportManagerView implements PanelFeature {

    static volatile boolean stopRequested;

    /**
     * getReports returns this live list, not a copy, and selected() reads it at the table's
     * selected row index.
     */
    final List<Report> reports = new ArrayList<Report>();
    final LocalizedStrings messages = new LocalizedStrings("com.elrorio.inet.mft.subsystems.gui.resources.Strings");

    private final ReportTableModel model = new ReportTableModel(this);
    private final JTable table = new JTable(model);
    private final JButton editButton = new JButton("Edit");
    private final JButton copyButton = new JButton("Copy");
    private final JButton deleteButton = new JButton("Delete");
    private final JButton runButton = new JButton("Run");
    private final JPanel panel = new JPanel(new BorderLayout());
    private ReportSearchListener presenter;

    public ReportManagerView() {
        // With single selection, getSelectedRow names the one report that each per-report button
        // acts on.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ReportSelectionListener(this));
        JButton newButton = new JButton("New");
        newButton.addActionListener(new ReportNewButtonListener(this));
        editButton.addActionListener(new ReportSaveButtonListener(this));
        copyButton.addActionListener(new ReportCopyButtonListener(this));
        deleteButton.addActionListener(new ReportDeleteButtonListener(this));
        runButton.addActionListener(new ReportRunButtonListener(this));
        JButton refreshButton = new JButton("Refresh");
        refreshButton.addActionListener(new ReportRefreshListener(this));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(newButton);
        buttons.add(editButton);
        buttons.add(copyButton);
        buttons.add(deleteButton);
        buttons.add(runButton);
        buttons.add(refreshButton);
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        // Runs once here so the per-report buttons start disabled, since no row is selected yet.
        onSelectionChanged();
    }

    public String getTitle() {
        return "Reports";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setPresenter(ReportSearchListener presenter) {
        this.presenter = presenter;
    }

    /**
     * Copies the given reports into the backing list instead of keeping the caller's list, so
     * later changes to the caller's list do not reach the table.
     */
    public void setReports(List<Report> reports) {
        this.reports.clear();
        this.reports.addAll(reports);
        model.fireTableDataChanged();
        // A full data change clears the JTable's selection, so this disables the per-report
        // buttons again.
        onSelectionChanged();
    }

    public List<Report> getReports() {
        return reports;
    }

    /**
     * Drops the presenter first and then empties the table. Until setPresenter runs again, the New
     * and Refresh buttons would reach a null presenter.
     */
    public void clear() {
        presenter = null;
        setReports(new ArrayList<Report>());
    }

    void onNewClicked() {
        presenter.runSelected();
    }

    void onSaveClicked() {
        presenter.editReport(selected());
    }

    void onCopyClicked() {
        presenter.copyReport(selected());
    }

    void onDeleteClicked() {
        presenter.exportReport(selected());
    }

    void onRunClicked() {
        presenter.showReportDetails(selected());
    }

    void onRefreshClicked() {
        presenter.deleteSelected();
    }

    void onSelectionChanged() {
        // getSelectedRow is -1 when nothing is selected, so any index of 0 or above enables the
        // four per-report buttons. New and Refresh are never disabled here.
        boolean selected = table.getSelectedRow() >= 0;
        editButton.setEnabled(selected);
        copyButton.setEnabled(selected);
        deleteButton.setEnabled(selected);
        runButton.setEnabled(selected);
    }

    /**
     * Assumes a row is selected. With no selection the index is -1 and get throws
     * IndexOutOfBoundsException, and the disabled buttons keep their handlers from running then.
     */
    private Report selected() {
        return reports.get(table.getSelectedRow());
    }
}
