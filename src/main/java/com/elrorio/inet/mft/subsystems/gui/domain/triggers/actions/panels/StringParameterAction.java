/*
 * Binds one text parameter to a parameter panel. init shows the stored value, or the default when
 * there is none, then listens for edits and forwards them to the owner by key. save enforces the
 * required flag before writing the panel's text into the action context.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.ActionOwner;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.TriggerAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.TriggerActionException;
import com.elrorio.inet.mft.workflow.ActionContext;
import com.elrorio.util.Checks;

public class StringParameterAction implements TriggerAction, PanelAction {
    private final String key;
    private final String defaultValue;
    private final boolean required;
    private final ParameterPanel panel;

    private ActionOwner owner;

    public StringParameterAction(String key, String defaultValue, boolean required, ParameterPanel panel) {
        Checks.notNull((Object) key);
        this.key = key;
        this.defaultValue = defaultValue;
        this.required = required;
        Checks.notNull(panel);
        this.panel = panel;
    }

    public void init(ActionOwner owner, DomainHost host, AccountContext accountContext, SelectionLists selectionLists, ActionContext context) {
        Checks.notNull(owner);
        this.owner = owner;
        String parameter = context != null ? context.getParameter(key) : null;
        // A stored value wins even when empty. The default fills in only for a new action or a
        // missing parameter; for example, a default of "out" with no stored value shows "out".
        panel.setValue(parameter != null ? parameter : defaultValue);
        panel.setListener(this);
    }

    public void save(ActionContext actionContext) throws TriggerActionException {
        // The check is on length only: a required parameter with an empty panel value throws
        // "Enter the <key>." and nothing is written.
        if (required && panel.getValue().length() == 0) throw new TriggerActionException(key);
        actionContext.setParameter(key, panel.getValue());
    }

    public void accept(PanelEvent event) {
        owner.notifyChanged(this, key);
    }
}
