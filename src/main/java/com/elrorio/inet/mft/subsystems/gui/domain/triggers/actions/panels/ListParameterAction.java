/*
 * Binds one named parameter of an ActionContext to a ListModel offering a fixed set of items given
 * at construction. init shows the items, loads the stored value and then listens to the model.
 * save stores the model's value under the key, and any panel event is passed to the ActionOwner as
 * a change of that key.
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

public class ListParameterAction implements TriggerAction, PanelAction {
    private final String key;
    /**
     * The same array is handed to the model on every init; it is not copied here.
     */
    private final String[] items;
    private final ListModel model;

    private ActionOwner owner;

    public ListParameterAction(String key, String[] items, ListModel model) {
        Checks.notNull((Object) key);
        this.key = key;

        Checks.notNull(items);
        this.items = items;

        Checks.notNull(model);
        this.model = model;
    }

    @Override
    public void init(ActionOwner owner, DomainHost host, AccountContext accountContext, SelectionLists selectionLists, ActionContext context) {
        Checks.notNull(owner);
        this.owner = owner;

        model.setChoices(items);
        restore(context);
        model.setListener(this);
    }

    @Override
    public void save(ActionContext actionContext) throws TriggerActionException {
        actionContext.setParameter(key, model.getValue());
    }

    @Override
    public void accept(PanelEvent event) {
        owner.notifyChanged(this, key);
    }

    /**
     * A null context clears the model to null. Otherwise whatever getParameter returns is set
     * unchanged, with no default.
     */
    private void restore(ActionContext context) {
        if (context == null) {
            model.setValue((String) null);
            return;
        }
        String parameter = context.getParameter(key);
        model.setValue(parameter);
    }

}
