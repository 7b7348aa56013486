/*
 * Builds a non-modal window with a state label and Start, Stop, Pause and Resume buttons above a
 * tabbed pane. Button clicks and title-bar closing are routed to the ComponentListener given to
 * register, and each call passes this frame. addListener appends one tab per page, taking its
 * name, icon, component and description from the page. register stores the listener and shows the
 * window, and release drops the listener and hides it. setDomainState keeps the title, the label
 * and the Pause/Resume enablement in step with the domain's state.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.DomainState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A domain's window: its state, the buttons that run it, and one tab a settings page.
 */
public class DomainFrame {

    private final JDialog dialog;
    private final JTabbedPane tabs = new JTabbedPane();
    private final JLabel stateLabel = new JLabel();
    private final JButton startButton = new JButton("Start");
    private final JButton stopButton = new JButton("Stop");
    private final JButton pauseButton = new JButton("Pause");
    private final JButton resumeButton = new JButton("Resume");
    private ComponentListener listener;

    public DomainFrame(Component parent) {
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent));
        // Title-bar closing never hides the window by itself; the handler below only notifies the
        // listener, and only release hides the window.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // The null check lets a close attempt made after release pass without error.
                if (listener != null) {
                    listener.start(DomainFrame.this);
                }
            }
        });
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onDispose(DomainFrame.this);
            }
        });
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.stop(DomainFrame.this);
            }
        });
        pauseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.pause(DomainFrame.this);
            }
        });
        resumeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.resume(DomainFrame.this);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(stateLabel);
        buttons.add(startButton);
        buttons.add(stopButton);
        buttons.add(pauseButton);
        buttons.add(resumeButton);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(buttons, BorderLayout.NORTH);
        panel.add(tabs, BorderLayout.CENTER);
        dialog.setContentPane(panel);
    }

    public JDialog getDialog() {
        return dialog;
    }

    public void addListener(BaseTabPanel page) {
        // The page's description becomes the tab's tooltip.
        tabs.addTab(page.getName(), page.getIcon(), page.getComponent(), page.getDescription());
    }

    /**
     * The window is not modal, so register returns at once with the listener left in place until
     * release.
     */
    public void register(ComponentListener listener) {
        this.listener = listener;
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void release() {
        listener = null;
        dialog.setVisible(false);
    }

    public void setDomainState(String domainName, DomainState state) {
        dialog.setTitle(domainName);
        stateLabel.setText(state.name());
        // Same rule as DomainDialog.setDomainState: Pause is enabled only when ACTIVE, Resume only
        // when PAUSED, and both are disabled otherwise.
        pauseButton.setEnabled(state == DomainState.ACTIVE);
        resumeButton.setEnabled(state == DomainState.PAUSED);
    }
}
