/*
 * Edits a domain's password rules through four whole-number spinners and six check boxes, and the
 * controls themselves are the only storage for the values. Callers push values in through the
 * setters or clear, read them back through the getters, and register one listener. Apply and
 * Revert each get their own action listener bound to this store. applyChanges and revertChanges
 * hand the store itself to the registered listener, so it can read the current values.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.compliance;

import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import java.awt.BorderLayout;
import java.awt.GridLayout;

/**
 * The password rules of a domain.
 */
public class ComplianceStore implements PanelFeature {

    /**
     * Every spinner starts at 0 and allows 0 up to Integer.MAX_VALUE in steps of 1. Because the
     * model is built from int arguments, its value is an Integer.
     */
    final JSpinner minPasswordLength = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    final JSpinner maxPasswordAge = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    final JSpinner passwordExpirationNotificationDays = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    final JSpinner equalPasswordsHistoryLength = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    final JCheckBox uppercaseRequired = new JCheckBox("Require an uppercase letter");
    final JCheckBox lowercaseRequired = new JCheckBox("Require a lowercase letter");
    final JCheckBox numericRequired = new JCheckBox("Require a digit");
    final JCheckBox nonAlphaNumericRequired = new JCheckBox("Require a non-alphanumeric character");
    final JCheckBox nonCompliantPasswordLoginDenied = new JCheckBox("Deny login with a non-compliant password");
    final JCheckBox firstTimeLoginResetPasswordRequired = new JCheckBox("Require a new password at first login");
    final JButton applyButton = new JButton("Apply");
    final JButton revertButton = new JButton("Revert");
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Only one listener is kept. While it is null, applyChanges and revertChanges do nothing.
     */
    private ComplianceListener listener;

    public ComplianceStore() {
        // Zero rows with two columns lets the grid grow one row per addRow call, with the label on
        // the left and the control on the right. Four spinner rows plus six box rows give ten
        // rows.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        addRow(fields, "Minimum password length:", minPasswordLength);
        addRow(fields, "Maximum password age (days):", maxPasswordAge);
        addRow(fields, "Expiration notice (days):", passwordExpirationNotificationDays);
        addRow(fields, "Password history length:", equalPasswordsHistoryLength);
        JComponent[] boxes = {uppercaseRequired, lowercaseRequired, numericRequired, nonAlphaNumericRequired,
                nonCompliantPasswordLoginDenied, firstTimeLoginResetPasswordRequired};
        for (JComponent box : boxes) {
            // The empty label keeps each check box in the right-hand column. Without it, the
            // label/control pairing would shift and boxes would alternate between columns.
            addRow(fields, "", box);
        }
        JPanel buttons = new JPanel();
        buttons.add(applyButton);
        buttons.add(revertButton);
        applyButton.addActionListener(new ComplianceFirstListener(this));
        revertButton.addActionListener(new ComplianceSecondListener(this));
        panel.add(fields, BorderLayout.NORTH);
        panel.add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Always adds exactly two cells, which keeps the two-column grid aligned.
     */
    private static void addRow(JPanel fields, String label, JComponent component) {
        fields.add(new JLabel(label));
        fields.add(component);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String formatSummary(String summary) {
        return summary;
    }

    public String getTitle() {
        return "Passwords";
    }

    public JComponent getComponent() {
        return panel;
    }

    /**
     * Replaces any earlier listener rather than adding another. Passing null disconnects both
     * callbacks.
     */
    public void addListener(ComplianceListener listener) {
        this.listener = listener;
    }

    /**
     * Resets each spinner to 0 and unticks each box, but leaves the listener in place.
     */
    public void clear() {
        setMinPasswordLength(0);
        setMaxPasswordAge(0);
        setPasswordExpirationNotificationDays(0);
        setEqualPasswordsHistoryLength(0);
        setUppercaseRequired(false);
        setLowercaseRequired(false);
        setNumericRequired(false);
        setNonAlphaNumericRequired(false);
        setNonCompliantPasswordLoginDenied(false);
        setFirstTimeLoginResetPasswordRequired(false);
    }

    /**
     * Package-private, so only code in this package can trigger it. It passes this store so the
     * listener reads the edited values through the getters.
     */
    void applyChanges() {
        if (listener != null) {
            listener.onComplianceChanged(this);
        }
    }

    /**
     * Calls the listener's refresh callback with this store, and does nothing when no listener is
     * set.
     */
    void revertChanges() {
        if (listener != null) {
            listener.onComplianceRefreshed(this);
        }
    }

    public int getMinPasswordLength() {
        // The cast relies on the spinner holding an Integer, which the int-built model and the int
        // setters provide.
        return (Integer) minPasswordLength.getValue();
    }

    public void setMinPasswordLength(int length) {
        minPasswordLength.setValue(length);
    }

    public int getMaxPasswordAge() {
        return (Integer) maxPasswordAge.getValue();
    }

    public void setMaxPasswordAge(int age) {
        maxPasswordAge.setValue(age);
    }

    public int getPasswordExpirationNotificationDays() {
        return (Integer) passwordExpirationNotificationDays.getValue();
    }

    public void setPasswordExpirationNotificationDays(int days) {
        passwordExpirationNotificationDays.setValue(days);
    }

    public int getEqualPasswordsHistoryLength() {
        return (Integer) equalPasswordsHistoryLength.getValue();
    }

    public void setEqualPasswordsHistoryLength(int length) {
        equalPasswordsHistoryLength.setValue(length);
    }

    public boolean isUppercaseRequired() {
        return uppercaseRequired.isSelected();
    }

    public void setUppercaseRequired(boolean required) {
        uppercaseRequired.setSelected(required);
    }

    public boolean isLowercaseRequired() {
        return lowercaseRequired.isSelected();
    }

    public void setLowercaseRequired(boolean required) {
        lowercaseRequired.setSelected(required);
    }

    public boolean isNumericRequired() {
        return numericRequired.isSelected();
    }

    public void setNumericRequired(boolean required) {
        numericRequired.setSelected(required);
    }

    public boolean isNonAlphaNumericRequired() {
        return nonAlphaNumericRequired.isSelected();
    }

    public void setNonAlphaNumericRequired(boolean required) {
        nonAlphaNumericRequired.setSelected(required);
    }

    public boolean isNonCompliantPasswordLoginDenied() {
        return nonCompliantPasswordLoginDenied.isSelected();
    }

    public void setNonCompliantPasswordLoginDenied(boolean denied) {
        nonCompliantPasswordLoginDenied.setSelected(denied);
    }

    public boolean isFirstTimeLoginResetPasswordRequired() {
        return firstTimeLoginResetPasswordRequired.isSelected();
    }

    public void setFirstTimeLoginResetPasswordRequired(boolean required) {
        firstTimeLoginResetPasswordRequired.setSelected(required);
    }
}
