/*
 * Callbacks through which an ActionFormBuilder tells its host that the form is ready, an action
 * was built, an error occurred or a parameter changed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import com.elrorio.inet.mft.workflow.ActionContext;

public interface ActionHandler {
  void onReady(ActionFormBuilder source, Class actionClass);

  void onExecute(ActionFormBuilder source, ActionContext context);

  void onError(ActionFormBuilder source, String message);

  void onChanged(ActionFormBuilder source, Class actionClass, String key);
}
