/*
 * Edits the action list of a trigger in one reused dialog. showForm instantiates the chosen action
 * class with its no-argument constructor and starts an ActionFormBuilder on its property
 * descriptors. The builder hands back a PanelGroup through register and reports through the
 * ActionHandler callbacks. OK asks the group to submit. onExecute appends or replaces the entry,
 * depending on editedIndex, and closes the dialog, while onError shows the message and leaves the
 * dialog open. setContext supplies the host, account context and selection lists that showForm
 * passes on; until it is called they are null.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.ActionPanel;
import com.elrorio.inet.mft.workflow.Action;
import com.elrorio.inet.mft.workflow.ActionContext;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Adds, edits and removes the actions of a trigger; an action is edited in a form built from its property descriptors.
 */
public class ActionEditor implements ActionHandler, TriggerPanelOwner, ActionListener {
  /**
   * The combo box choices: the runtime class of each default workflow action instance, in that
   * array's order.
   */
  static final Class[] ACTION_CLASSES = Arrays.stream(ApplicationDefaults.workflowActions).map(Object::getClass).toArray(Class[]::new);

  private final ActionsPanel actions;
  private final ClipboardContextMenu clipboard;
  private final JDialog dialog;
  private final JComboBox<Class> classBox;
  private final JPanel form;
  private final JLabel errorLabel;
  private final JButton okButton;
  private final JButton cancelButton;
  private final ActionPanel actionPanel;

  private DomainHost host;
  private AccountContext accountContext;
  private SelectionLists selectionLists;
  private PanelGroup group;
  /**
   * -1 means the open form adds a new action; otherwise it is the list position that onExecute
   * overwrites.
   */
  private int editedIndex;

  public ActionEditor(ActionsPanel actions, ClipboardContextMenu clipboard) {
    this.actions = actions;
    this.clipboard = clipboard;
    // The owner window is looked up now, so the actions panel must already be in a window for the
    // dialog to have an owner.
    dialog = new JDialog(SwingUtilities.getWindowAncestor(actions.getComponent()), "Action");
    classBox = new JComboBox<Class>(ACTION_CLASSES);
    classBox.setRenderer(new DefaultListCellRenderer() {
      public Component getListCellRendererComponent(JList l, Object value, int index, boolean selected, boolean focus) {
        return super.getListCellRendererComponent(l, ((Class) value).getSimpleName(), index, selected, focus);
      }
    });
    // The editor listens to the combo box as well as both buttons; actionPerformed tells them
    // apart by event source.
    classBox.addActionListener(this);
    form = new JPanel(new BorderLayout());
    errorLabel = new JLabel(" ");
    okButton = new JButton("OK");
    okButton.addActionListener(this);
    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(this);
    actionPanel = new ActionPanel(form);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(okButton);
    buttons.add(cancelButton);
    JPanel south = new JPanel(new BorderLayout());
    south.add(errorLabel, BorderLayout.CENTER);
    south.add(buttons, BorderLayout.SOUTH);
    dialog.getContentPane().add(classBox, BorderLayout.NORTH);
    dialog.getContentPane().add(form, BorderLayout.CENTER);
    dialog.getContentPane().add(south, BorderLayout.SOUTH);
    actions.addButton.addActionListener(new EditorAddListener(this));
  }

  public void setContext(DomainHost hostIn, AccountContext accountContextIn, SelectionLists selectionListsIn) {
    host = hostIn;
    accountContext = accountContextIn;
    selectionLists = selectionListsIn;
  }

  void addEntry() {
    // With no index, onExecute will append. The class box is unlocked so the user may switch
    // action types, and each switch rebuilds the form.
    editedIndex = -1;
    classBox.setEnabled(true);
    showForm((Class) classBox.getSelectedItem(), null);
    open();
  }

  void editEntry() {
    editedIndex = actions.list.getSelectedIndex();
    // Nothing selected means nothing to edit, and the dialog stays closed.
    if (editedIndex < 0) return;
    ActionContext context = actions.model.get(editedIndex);
    // The listener is detached around setSelectedItem so the selection change does not start a
    // second showForm with no stored parameters.
    classBox.removeActionListener(this);
    classBox.setSelectedItem(context.getActionClass());
    classBox.addActionListener(this);
    // An existing action's type cannot change, only its parameters.
    classBox.setEnabled(false);
    showForm(context.getActionClass(), context);
    open();
  }

  void removeEntry() {
    int index = actions.list.getSelectedIndex();
    // Removal is immediate, with no confirmation and no dialog.
    if (index >= 0) actions.model.remove(index);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == classBox) {
      showForm((Class) classBox.getSelectedItem(), null);
      dialog.pack();
    } else if (e.getSource() == okButton) {
      // Does not close the dialog here; closing happens in onExecute.
      group.submit();
    } else {
      // Any other source is the Cancel button, the only other component this editor is registered
      // on.
      close();
    }
  }

  /**
   * Each new form replaces the previous group's component in the centre of the dialog.
   */
  public void register(PanelGroup groupIn) {
    group = groupIn;
    form.removeAll();
    form.add(group.getComponent(), BorderLayout.CENTER);
    form.revalidate();
  }

  /**
   * OK stays disabled from showForm until the builder reports the form ready. The single space
   * clears earlier error text but keeps the label's height.
   */
  public void onReady(ActionFormBuilder source, Class actionClass) {
    errorLabel.setText(" ");
    okButton.setEnabled(true);
  }

  public void onExecute(ActionFormBuilder source, ActionContext context) {
    // -1 from addEntry appends, so a third action lands at index 2; an editedIndex of 1 replaces
    // the second entry.
    if (editedIndex < 0) actions.model.addElement(context);
    else actions.model.set(editedIndex, context);
    close();
  }

  public void onError(ActionFormBuilder source, String message) {
    errorLabel.setText(message);
  }

  public void onChanged(ActionFormBuilder source, Class actionClass, String key) {
    errorLabel.setText(" ");
  }

  private void showForm(Class actionClass, ActionContext context) {
    okButton.setEnabled(false);
    try {
      // The instance is used only to read its property descriptors. A class without an accessible
      // no-argument constructor lands in the catch, which leaves OK disabled and puts the
      // exception text in the error label.
      Action action = (Action) actionClass.getDeclaredConstructor().newInstance();
      ActionFormBuilder.create(this, clipboard, actionPanel, actionClass, action.getPropertyDescriptors())
          .start(this, host, accountContext, selectionLists, context);
    } catch (ReflectiveOperationException e) {
      errorLabel.setText(e.toString());
    }
  }

  private void open() {
    dialog.pack();
    dialog.setLocationRelativeTo(actions.getComponent());
    dialog.setVisible(true);
  }

  private void close() {
    // group is null until the first register call.
    if (group != null) group.close();
    dialog.setVisible(false);
  }
}
