/*
 * Holds an account's three quotas as plain fields, shows only a licensing note about them, and
 * edits two per-session limits with spinners. A spinner value of 0 stands for no limit and maps to
 * null in both directions.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users.quotas;

import com.elrorio.inet.vfs.Quota;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The transfer quotas of an account, and its downloads and uploads per session.
 */
public class AccountQuotaModel extends JPanel {

    private final JLabel quotas = new JLabel();
    /**
     * Both spinners accept 0 to Integer.MAX_VALUE in steps of 1.
     */
    private final JSpinner firstLimit = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    private final JSpinner secondLimit = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    /**
     * The three quotas are stored and returned unchanged; nothing on this panel edits them.
     */
    private Quota firstQuota;
    private Quota secondQuota;
    private Quota thirdQuota;

    public AccountQuotaModel() {
        super(new GridLayout(0, 2));
        add(new JLabel("Quotas"));
        add(quotas);
        add(new JLabel("Downloads per session (0: no limit)"));
        add(firstLimit);
        add(new JLabel("Uploads per session (0: no limit)"));
        add(secondLimit);
    }

    /**
     * Resets all three quotas to null and both limits to 0, which reads back as null.
     */
    public void clear() {
        firstQuota = null;
        secondQuota = null;
        thirdQuota = null;
        firstLimit.setValue(0);
        secondLimit.setValue(0);
    }

    public void setQuotasEnabled(boolean enabled) {
        // An empty text when enabled, a note when not.
        quotas.setText(enabled ? "" : "Not licensed");
    }

    public Quota getFirstQuota() {
        return firstQuota;
    }

    public void setFirstQuota(Quota quota) {
        this.firstQuota = quota;
    }

    public Quota getSecondQuota() {
        return secondQuota;
    }

    public void setSecondQuota(Quota quota) {
        this.secondQuota = quota;
    }

    public Quota getThirdQuota() {
        return thirdQuota;
    }

    public void setThirdQuota(Quota quota) {
        this.thirdQuota = quota;
    }

    public Integer getFirstLimit() {
        return limit(firstLimit);
    }

    public void setFirstLimit(Integer limit) {
        // Null is shown as 0, so setFirstLimit(null) followed by getFirstLimit() returns null.
        firstLimit.setValue(limit == null ? 0 : limit);
    }

    public Integer getSecondLimit() {
        return limit(secondLimit);
    }

    public void setSecondLimit(Integer limit) {
        secondLimit.setValue(limit == null ? 0 : limit);
    }

    /**
     * Turns 0 into null and keeps any other value. A spinner at 5 gives 5, and a spinner at 0
     * gives null, so an explicit 0 and "no limit" are the same thing here.
     */
    private static Integer limit(JSpinner spinner) {
        int value = (Integer) spinner.getValue();
        return value == 0 ? null : value;
    }
}
