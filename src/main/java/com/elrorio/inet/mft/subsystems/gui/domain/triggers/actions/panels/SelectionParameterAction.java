/*
 * Binds one action parameter, named by key, to a value model that offers a list of choices;
 * subclasses supply only the choices. init fills in the choices and the stored value, and only
 * then registers itself as listener. Each change reported through accept goes on to the owner with
 * the key.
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

import java.util.List;

abstract class SelectionParameterAction implements TriggerAction, PanelAction {
    private final String key;
    private final ValueModel model;

    private ActionOwner owner;

    SelectionParameterAction(String key, ValueModel model) {
        Checks.notNull((Object) key);
        this.key = key;
        Checks.notNull(model);
        this.model = model;
    }

    abstract List<String> choices(SelectionLists selectionLists, AccountContext accountContext);

    public void init(ActionOwner owner, DomainHost host, AccountContext accountContext, SelectionLists selectionLists, ActionContext context) {
        Checks.notNull(owner);
        this.owner = owner;
        model.setChoices(choices(selectionLists, accountContext));
        // For a new action the context is null, so the value starts as null. On a first init no
        // listener is registered yet, so these setup calls reach no one.
        model.setValue(context != null ? context.getParameter(key) : null);
        model.setListener(this);
    }

    public void save(ActionContext actionContext) throws TriggerActionException {
        // There is no required check here: whatever the model holds, null included, is stored
        // under key.
        actionContext.setParameter(key, model.getValue());
    }

    /**
     * owner is set by init, so accept depends on init having run.
     */
    public void accept(PanelEvent event) {
        owner.notifyChanged(this, key);
    }
}
