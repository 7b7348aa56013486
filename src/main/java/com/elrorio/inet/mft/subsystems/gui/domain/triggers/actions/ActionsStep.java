/*
 * Forms the actions step of the trigger editor. `create` builds an action editor, and a
 * `TriggerButtonPanel` that wires the edit, remove and move buttons. `open` loads a trigger's
 * actions into the shared `ActionsPanel` model. `submit` takes a copy of the model and advances
 * the editor. `reset` clears the state so that the next `open` loads afresh.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.StepListener;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerEditorView;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.TriggerStep;
import com.elrorio.inet.mft.workflow.ActionContext;
import com.elrorio.inet.mft.workflow.Trigger;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.gui.clipboard.ClipboardManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActionsStep implements TriggerStep {
  private final ActionsPanel panel;
  private final ActionEditor editor;

  private StepListener listener;
  private List<ActionContext> actions;

  /**
   * The clipboard is cast, so this expects a `ClipboardContextMenu`. The `TriggerButtonPanel` is
   * kept alive only by the listeners its constructor adds to the panel's buttons and list.
   */
  public static ActionsStep create(TriggerEditorView view, ClipboardManager clipboard, ActionsPanel panel) {
    ActionEditor editor = new ActionEditor(panel, (ClipboardContextMenu) clipboard);
    new TriggerButtonPanel(panel, editor);
    return new ActionsStep(panel, editor);
  }

  public ActionsStep(ActionsPanel panel, ActionEditor editor) {
    Checks.notNull(panel);
    this.panel = panel;
    Checks.notNull(editor);
    this.editor = editor;
  }

  /**
   * The listener and the editor's context are refreshed on every call. The model is loaded only
   * while `actions` is null, so reopening the step after going back keeps the user's changes.
   */
  public void open(StepListener listenerIn, DomainHost host, AccountContext accountContext,
                   SelectionLists selectionLists, Class eventClass, Trigger trigger) {
    listener = listenerIn;
    editor.setContext(host, accountContext, selectionLists);
    if (actions != null) return;
    // A non-null `actions` marks the step as already loaded until `reset`.
    actions = new ArrayList<ActionContext>();
    panel.model.clear();
    // A trigger with null actions leaves the list empty.
    if (trigger.getActions() != null) {
      for (ActionContext action : trigger.getActions()) panel.model.addElement(action);
    }
  }

  public void reset() {
    actions = null;
    listener = null;
  }

  /**
   * The model's current order is copied before advancing, so later list changes don't reach the
   * result. `listener` must have been set by `open`.
   */
  public void submit() {
    actions = new ArrayList<ActionContext>(Collections.list(panel.model.elements()));
    listener.advance(this);
  }

  /**
   * The result is null before the first `open` and after `reset`, and empty until `submit` has
   * run.
   */
  public List<ActionContext> getActions() {
    return actions;
  }
}
