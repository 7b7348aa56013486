/*
 * Builds a non-modal window with a row holding a state label and Start, Stop, Pause, Resume and
 * Close buttons above a tabbed pane. Callers add summary, statistics and logging tabs to the pane
 * in call order. setDomainState sets the title and the label, and enables Pause or Resume
 * according to the state. The request methods forward commands to the DomainDialogListener given
 * to open, and the window hides only when close is called, which also drops that listener.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.subsystems.gui.DomainState;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A domain's statistics window: summary, statistics and log tabs, with the domain's state and its commands.
 */
public class DomainDialog {

    private final JDialog dialog;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JLabel stateLabel = new JLabel();
    private final JButton pauseButton = new JButton("Pause");
    private final JButton resumeButton = new JButton("Resume");
    private DomainDialogListener listener;

    public DomainDialog(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        // Closing from the title bar does not hide the dialog by itself; only close hides it.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new DomainDialogCloseAdapter(this));
        JButton startButton = new JButton("Start");
        startButton.addActionListener(new DomainDialogStartListener(this));
        JButton stopButton = new JButton("Stop");
        stopButton.addActionListener(new DomainDialogStopListener(this));
        pauseButton.addActionListener(new DomainDialogPauseListener(this));
        resumeButton.addActionListener(new DomainDialogResumeListener(this));
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new DomainDialogCloseListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(stateLabel);
        buttons.add(startButton);
        buttons.add(stopButton);
        buttons.add(pauseButton);
        buttons.add(resumeButton);
        buttons.add(closeButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buttons, BorderLayout.NORTH);
        panel.add(tabs, BorderLayout.CENTER);
        dialog.setContentPane(panel);
    }

    public JDialog getDialog() {
        return dialog;
    }

    /**
     * The three add methods are identical: each appends a tab titled by the feature, so the tab
     * order is the call order, for example summary, then statistics, then logging.
     */
    public void addSummaryPresenter(PanelFeature feature) {
        tabs.addTab(feature.getTitle(), feature.getComponent());
    }

    public void addStatisticsPresenter(PanelFeature feature) {
        tabs.addTab(feature.getTitle(), feature.getComponent());
    }

    public void addLoggingPresenter(PanelFeature feature) {
        tabs.addTab(feature.getTitle(), feature.getComponent());
    }

    /**
     * The dialog is not modal, so open returns as soon as it is shown, and the listener stays set
     * until close.
     */
    public void open(DomainDialogListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void close() {
        listener = null;
        dialog.setVisible(false);
    }

    /**
     * Pause is enabled only in ACTIVE and Resume only in PAUSED. For example, in PAUSED Pause is
     * off and Resume is on, and in any other state both are off. The label shows the enum
     * constant's name.
     */
    public void setDomainState(String domainName, DomainState state) {
        dialog.setTitle(domainName);
        stateLabel.setText(state.name());
        pauseButton.setEnabled(state == DomainState.ACTIVE);
        resumeButton.setEnabled(state == DomainState.PAUSED);
    }

    void requestClose() {
        // After close has cleared the listener, a late close request is ignored.
        if (listener != null) {
            listener.onDialogClosed(this);
        }
    }

    void requestStart() {
        listener.onStartRequested(this);
    }

    void requestStop() {
        listener.onStopRequested(this);
    }

    void requestPause() {
        listener.onPauseRequested(this);
    }

    void requestResume() {
        listener.onResumeRequested(this);
    }
}
