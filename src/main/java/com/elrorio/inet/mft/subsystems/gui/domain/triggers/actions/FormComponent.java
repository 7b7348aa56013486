package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.workflow.ActionContext;

/**
 * One parameter of an action form: shows the parameter and saves it into the action.
 */
public interface FormComponent {
  void init(ActionOwner owner, DomainHost host, AccountContext accountContext, SelectionLists selectionLists,
            ActionContext context);

  void save(ActionContext context) throws ValidationException;
}
