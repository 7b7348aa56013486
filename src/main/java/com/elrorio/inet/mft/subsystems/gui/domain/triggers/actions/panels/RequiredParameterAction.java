/*
 * Binds one named parameter of an ActionContext to a ParameterPanel, with a default value and an
 * optional rule that the value be non-empty. init restores the value and then listens to the
 * panel. handle passes this object to the PanelHost as a ValueEditor, which can write back through
 * setValue. save validates before writing, so a missing required value raises
 * TriggerActionException and nothing is written for the key.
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

public class RequiredParameterAction implements TriggerAction, PanelHandler, ValueEditor {
    private final String key;
    private final String defaultValue;
    private final boolean required;
    private final ParameterPanel panel;
    private final PanelHost panelHost;

    private ActionOwner owner;

    public RequiredParameterAction(String key, String defaultValue, boolean required, ParameterPanel panel, PanelHost panelHost) {
        Checks.notNull((Object) key);
        this.key = key;
        this.defaultValue = defaultValue;
        this.required = required;

        Checks.notNull(panel);
        this.panel = panel;

        Checks.notNull(panelHost);
        this.panelHost = panelHost;
    }

    @Override
    public void init(ActionOwner owner, DomainHost host, AccountContext accountContext, SelectionLists selectionLists, ActionContext context) {
        Checks.notNull(owner);
        this.owner = owner;

        restore(context);
        panel.setListener(this);
    }

    @Override
    public void save(ActionContext actionContext) throws TriggerActionException {
        // Validation runs first. For example, with required true and an empty panel value the
        // exception is thrown before setParameter, while with required false the empty string is
        // stored.
        validate();
        actionContext.setParameter(key, panel.getValue());
    }

    @Override
    public void accept(PanelEvent event) {
        owner.notifyChanged(this, key);
    }

    @Override
    public void handle(ParameterPanel parameterPanel) {
        panelHost.edit(this);
    }

    @Override
    public void setValue(String s) {
        panel.setValue(s);
    }

    @Override
    public void reset() {
    }

    /**
     * The exception carries only the key of the parameter that failed.
     */
    private void validate() throws TriggerActionException {
        if (panel.getValue().length() == 0 && required) {
            throw new TriggerActionException(key);
        }
    }

    /**
     * Falls back to defaultValue both when there is no context and when getParameter returns null
     * for the key.
     */
    private void restore(ActionContext context) {
        if (context == null) {
            panel.setValue(defaultValue);
            return;
        }
        String parameter = context.getParameter(key);
        panel.setValue(parameter != null ? parameter : defaultValue);
    }

}
