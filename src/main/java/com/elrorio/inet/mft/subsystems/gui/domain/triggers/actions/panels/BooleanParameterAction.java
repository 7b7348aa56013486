/*
 * Edits one true or false action parameter through a `BooleanPanel`, stored in the action as the
 * text "true" or "false".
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

public class BooleanParameterAction implements TriggerAction {
    private final String key;
    private final boolean defaultValue;
    private final BooleanPanel panel;

    public BooleanParameterAction(String key, boolean defaultValue, BooleanPanel panel) {
        Checks.notNull((Object) key);
        this.key = key;
        this.defaultValue = defaultValue;
        Checks.notNull(panel);
        this.panel = panel;
    }

    /**
     * With no context or no stored value, the default is shown. A stored value counts as true only
     * when it equals "true" ignoring case, so "TRUE" is ticked and "yes" is not.
     */
    public void init(ActionOwner owner, DomainHost host, AccountContext accountContext, SelectionLists selectionLists, ActionContext context) {
        String parameter = context != null ? context.getParameter(key) : null;
        panel.box.setSelected(parameter != null ? Boolean.parseBoolean(parameter) : defaultValue);
    }

    /**
     * The parameter is always written, as `String.valueOf` of the checkbox state, and this method
     * never throws.
     */
    public void save(ActionContext actionContext) throws TriggerActionException {
        actionContext.setParameter(key, String.valueOf(panel.box.isSelected()));
    }
}
