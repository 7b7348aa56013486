/*
 * Edits one whole-number action parameter through an `IntegerPanel`, stored as decimal text.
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

public class IntegerParameterAction implements TriggerAction {
    private final String key;
    private final int defaultValue;
    private final IntegerPanel panel;

    public IntegerParameterAction(String key, int defaultValue, IntegerPanel panel) {
        Checks.notNull((Object) key);
        this.key = key;
        this.defaultValue = defaultValue;
        Checks.notNull(panel);
        this.panel = panel;
    }

    /**
     * With no context or no stored value, the default is shown. A stored value is parsed with
     * `Integer.valueOf`, so non-numeric text throws `NumberFormatException`.
     */
    public void init(ActionOwner owner, DomainHost host, AccountContext accountContext, SelectionLists selectionLists, ActionContext context) {
        String parameter = context != null ? context.getParameter(key) : null;
        panel.model.setValue(parameter != null ? Integer.valueOf(parameter) : Integer.valueOf(defaultValue));
    }

    /**
     * The spinner's value is written as decimal text, so 5 is stored as "5".
     */
    public void save(ActionContext actionContext) throws TriggerActionException {
        actionContext.setParameter(key, String.valueOf(panel.model.getNumber().intValue()));
    }
}
