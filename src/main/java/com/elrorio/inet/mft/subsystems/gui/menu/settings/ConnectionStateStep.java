/*
 * A settings step that loads the connect dialog's state from a data file into two check boxes and
 * writes the boxes back to that file. attach must run first, because it stores the listener and
 * the loaded state that finish, suspend and resume use. suspend saves a new state that keeps the
 * loaded name and takes the two flags from the boxes. It then reports an error if the write fails,
 * or a resume if it succeeds. resume leaves the file untouched and reports a cancel, and finish
 * reports the step as finished.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

import com.elrorio.inet.mft.subsystems.gui.ConnectionState;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.util.Checks;
import com.elrorio.util.io.DataFile;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The Manager's start settings: whether it lets the user choose the server or connects to the last one,
 * and whether it asks for the user and password; kept in the connect dialog's state file.
 */
public class ConnectionStateStep implements SettingsStep {

    private final DataFile<ConnectionState> stateFile;
    private final ConnectionState defaultState;
    /**
     * Package-private, so classes in the same package can read or set the box directly.
     */
    final JCheckBox chooseBox = new JCheckBox("Choose the server at start (else connect to the last one)");
    final JCheckBox promptBox = new JCheckBox("Ask for the user and password when connecting");
    private final JPanel panel = new JPanel(new GridLayout(0, 1));
    private SettingsStepListener listener;
    private ConnectionState state;

    public ConnectionStateStep(DataFile<ConnectionState> stateFile, ConnectionState defaultState) {
        Checks.checkNotNull(stateFile);
        this.stateFile = stateFile;
        Checks.checkNotNull(defaultState);
        this.defaultState = defaultState;
        panel.add(chooseBox);
        panel.add(promptBox);
    }

    public String getTitle() {
        return "Connection";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void attach(SettingsStepListener listener, DomainHost host) {
        this.listener = listener;
        try {
            // Any exception from reading, including a missing or unreadable file, falls back to
            // the default state passed to the constructor.
            state = stateFile.read();
        } catch (Exception e) {
            state = defaultState;
        }
        // The choose box shows autoConnect and the prompt box shows prompt; suspend passes them
        // back in the same pairing.
        chooseBox.setSelected(state.autoConnect);
        promptBox.setSelected(state.prompt);
        listener.onStepStart(this);
    }

    public void finish() {
        listener.onStepFinish(this);
    }

    public void suspend() {
        try {
            // The name comes from the state loaded in attach, because only the two flags are
            // editable here.
            stateFile.write(new ConnectionState(state.name, promptBox.isSelected(), chooseBox.isSelected()));
        } catch (Exception e) {
            // On a failed write the listener gets onStepError only; onStepResume is skipped by the
            // return.
            listener.onStepError(this);
            return;
        }
        listener.onStepResume(this);
    }

    public void resume() {
        // Nothing is saved here; the edits in the boxes stay on screen until the next attach
        // reloads them.
        listener.onStepCancel(this);
    }
}
