/*
 * Builds a form of a checkbox and host, port, facility and process name fields, with Save and
 * Revert buttons, and exposes each value through a getter and setter pair. Save hands the view to
 * the listener's save, and Revert hands it to onSettingsChanged; setListener must have been called
 * before either is pressed. The setters only fill the widgets, and the getters read them back,
 * trimming the two text fields.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.subsystems.audit.syslog.SyslogFacility;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * The syslog tab: whether the domain's log goes to a syslog server, which one, and as which facility and process.
 */
public class SyslogSettingsView implements PanelFeature {

    private final JCheckBox enabledBox = new JCheckBox("Send the log to a syslog server");
    private final JTextField hostField = new JTextField(24);
    /**
     * Starts at 514, the standard syslog port, and allows 1 to 65535 in steps of 1.
     */
    private final JSpinner portSpinner = new JSpinner(new SpinnerNumberModel(514, 1, 65535, 1));
    /**
     * Holds every SyslogFacility constant, in declaration order.
     */
    private final JComboBox<SyslogFacility> facilityBox = new JComboBox<SyslogFacility>(SyslogFacility.values());
    private final JTextField processField = new JTextField(24);
    private final JPanel panel = new JPanel(new BorderLayout());
    private SyslogSettingsListener listener;

    public SyslogSettingsView(ClipboardContextMenu menu) {
        menu.install(hostField);
        menu.install(processField);
        // Zero rows means as many rows as needed; two columns with 4-pixel gaps put each label to
        // the left of its field.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        fields.add(enabledBox);
        // Blank filler for the second cell of the checkbox's row, keeping every later label in the
        // left column.
        fields.add(new JLabel());
        fields.add(new JLabel("Host:"));
        fields.add(hostField);
        fields.add(new JLabel("Port:"));
        fields.add(portSpinner);
        fields.add(new JLabel("Facility:"));
        fields.add(facilityBox);
        fields.add(new JLabel("Process name:"));
        fields.add(processField);

        JButton save = new JButton("Save");
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.save(SyslogSettingsView.this);
            }
        });
        JButton revert = new JButton("Revert");
        revert.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                listener.onSettingsChanged(SyslogSettingsView.this);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(save);
        buttons.add(revert);
        panel.add(fields, BorderLayout.NORTH);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    public String getTitle() {
        return "Syslog";
    }

    public JComponent getComponent() {
        return panel;
    }

    public void setListener(SyslogSettingsListener listener) {
        this.listener = listener;
    }

    public boolean isEnabled() {
        return enabledBox.isSelected();
    }

    public void setEnabled(boolean enabled) {
        enabledBox.setSelected(enabled);
    }

    public String getHost() {
        // A host typed as "  logs  " comes back as "logs".
        return hostField.getText().trim();
    }

    public void setHost(String host) {
        hostField.setText(host);
    }

    public int getPort() {
        // The model holds Integer values, since it was built from int arguments.
        return (Integer) portSpinner.getValue();
    }

    public void setPort(int port) {
        portSpinner.setValue(port);
    }

    public SyslogFacility getFacility() {
        return (SyslogFacility) facilityBox.getSelectedItem();
    }

    /**
     * On this non-editable combo, a value not among the items leaves the selection unchanged.
     */
    public void setFacility(SyslogFacility facility) {
        facilityBox.setSelectedItem(facility);
    }

    public String getProcessName() {
        return processField.getText().trim();
    }

    public void setProcessName(String processName) {
        processField.setText(processName);
    }
}
