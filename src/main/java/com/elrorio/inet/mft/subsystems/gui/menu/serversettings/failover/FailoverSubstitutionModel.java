/*
 * Holds the current IPSubstitutor, copies its rules into FailoverView's shared list and then
 * refreshes that view's table.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.inet.mft.IPRuleSubstitutor;
import com.elrorio.inet.mft.IPSubstitutor;

/**
 * Keeps the failover's address substitutor and shows its rules.
 */
public class FailoverSubstitutionModel {

    private final FailoverView view;
    private final FailoverFrame frame;
    private final FailoverSubstitutionView substitutionView;
    private IPSubstitutor substitutor;

    public FailoverSubstitutionModel(FailoverView view, FailoverFrame frame, FailoverSubstitutionView substitutionView) {
        this.view = view;
        this.frame = frame;
        this.substitutionView = substitutionView;
    }

    public void setSubstitutor(IPSubstitutor substitutor) {
        // The list is cleared first, so rules from an earlier substitutor never remain.
        this.substitutor = substitutor;
        view.rules.clear();
        // Only a rule-based substitutor has rules to show; any other kind, or null, leaves the
        // table empty.
        if (substitutor instanceof IPRuleSubstitutor) {
            view.rules.addAll(((IPRuleSubstitutor) substitutor).getRules());
        }
        // Tells the table its data changed; without this call it keeps painting the old rows.
        view.apply();
    }

    public IPSubstitutor getSubstitutor() {
        return substitutor;
    }
}
