/*
 * Turns an action class's property descriptors into an editable form and gathers the entered
 * values into an ActionContext. create maps each descriptor to a panel and a form component. The
 * panel goes into a PanelGroup as a normal or advanced entry. The component is kept by the builder
 * in descriptor order. start stores the ActionHandler and passes an optional existing
 * ActionContext of the same class to each component. It then attaches the builder to the group and
 * registers the group with the owner. notifyReady, execute and notifyChanged take the group or a
 * component as sender and forward to the handler, which only start sets.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.AccountPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.ActionPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.BooleanPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.BooleanParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.ChoicePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.DirectoryPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.FilePanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.FileParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.FileParameterPanelAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.HostKeyParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.IntegerPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.IntegerParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.ListParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.LogPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.LogParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.MemoPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.MemoParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.ObjectRequiredParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.PasswordPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.PasswordParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.PathPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.PathParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.PgpPublicKeyParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.PgpSecretKeyParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.SelectionPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.StringPanel;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.StringParameterAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.StringParameterPanelAction;
import com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions.panels.TradingPartnerParameterAction;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.inet.mft.workflow.ActionContext;
import com.elrorio.inet.mft.workflow.actions.AbstractFtpsAction;
import com.elrorio.inet.mft.workflow.actions.AbstractSshAction;
import com.elrorio.inet.mft.workflow.actions.AbstractTradingPartnerAction;
import com.elrorio.inet.mft.workflow.actions.DisableAccountAction;
import com.elrorio.inet.mft.workflow.actions.PGPAction;
import com.elrorio.inet.mft.workflow.actions.RunDirectoryMonitorAction;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.ChoiceField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.IntegerField;
import com.elrorio.util.reflection.types.MemoField;
import com.elrorio.util.reflection.types.PasswordField;
import com.elrorio.util.reflection.types.PathField;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds an action form from property descriptors and wires its components, its <tt>PanelGroup</tt> and the result
 * handler together.  It also handles the conditions that arise from the <tt>PanelGroup</tt>.
 * @see "PanelGroup"
 */
public class ActionFormBuilder implements ReadyListener, ComponentChangeListener, ActionFormLifecycle {

  /**
   * The owner that the finished PanelGroup is registered with at the end of start.
   */
  private final TriggerPanelOwner owner;
  /**
   * Passed to every handler callback. start uses it to drop an ActionContext of another class, and
   * execute uses it to create a fresh context.
   */
  private final Class                     actionClass;
  /**
   * Holds the visual panels, while the builder keeps the matching components in components.
   */
  private final PanelGroup                panelGroup;
  /**
   * Form components in the order they were added, which is also the order in which init and save
   * run over them. A LinkedList keeps insertion order.
   */
  private final List<FormComponent>     components;
  /**
   * Not final and not set by the constructor, so it stays null until start. If notifyReady,
   * execute or notifyChanged ran before start, they would throw NullPointerException.
   */
  private ActionHandler                   handler;


  /**
   * Creates a new action form builder for the action class and its property descriptors.
   * @param   owner
   *          the owner the panel group is registered with.
   * @param   clip
   *          the clipboard menu for the text components.
   * @param   panel
   *          the panel passed to the path, file and directory components.
   * @param   cls
   *          the action class.
   * @param   propDescr
   *          the list of <tt>PropertyDescriptor</tt>s for this action.
   * @return  the <tt>ActionFormBuilder</tt> for this action form.
   */
  public static ActionFormBuilder create(final TriggerPanelOwner owner,
                                       final ClipboardContextMenu clip,
                                       final ActionPanel panel,
                                       final Class cls,
                                       final PropertyDescriptor[] propDescr) {
    // The group is built with the same action class as the builder.
    PanelGroup    group   = new PanelGroup(cls);
    ActionFormBuilder builder = new ActionFormBuilder(owner, cls, group);
    
    // Descriptor order fixes both the order in which panels enter the group and the order in which
    // components save. A descriptor whose field type matches no branch in addField adds nothing.
    // An empty array gives a form with no components, and execute then hands the handler an
    // ActionContext with nothing saved into it.
    for (PropertyDescriptor pd : propDescr) {
      addField(pd, group, builder, panel, clip);
    }
    
    // finish runs only after every panel has been added. The builder is returned before start has
    // been called, so the caller still has to call start.
    group.finish();

    return builder;
  }

  /**
   * The branch is picked by the runtime class of pd.fieldType, and the first instanceof test that
   * matches returns, so a field type extending an earlier-tested type takes the earlier branch.
   * Each branch adds a new panel to the group through addToGroup and wraps that same panel in a
   * parameter action added to the builder. For example, an IntegerField with minValue 1, maxValue
   * 10 and stepValue 1 gives an IntegerPanel with those limits and an IntegerParameterAction that
   * receives the field's defaultValue.
   */
  private static void addField(final PropertyDescriptor pd,
                               final PanelGroup        group,
                               final ActionFormBuilder builder,
                               final ActionPanel panel,
                               final ClipboardContextMenu clip) {
    if (pd.fieldType instanceof BooleanField) { 
      BooleanField bf = (BooleanField)pd.fieldType;
      BooleanPanel org = new BooleanPanel(pd.propertyName);
      addToGroup(pd, group, org);
      builder.add(new BooleanParameterAction(pd.propertyName, bf.defaultValue, org));
      return;
    }
    if (pd.fieldType instanceof IntegerField) {
      IntegerField intField = (IntegerField) pd.fieldType;
      // The range and step go to the panel, while the default value goes to the action.
      IntegerPanel org = new IntegerPanel(pd.propertyName, intField.minValue, 
                                                intField.maxValue, intField.stepValue);
      addToGroup(pd, group, org);
      builder.add(new IntegerParameterAction(pd.propertyName,
                                                   intField.defaultValue, org));
      return;
    }
    if (pd.fieldType instanceof StringField) {
      StringField strField  = (StringField)pd.fieldType;
      // Text-entry panels get the clipboard menu, and the required flag is given to both the panel
      // and the action.
      StringPanel org = new StringPanel(clip,
                                                 pd.propertyName,
                                                 pd.required);    
      addToGroup(pd, group, org);
      builder.add(new StringParameterAction(pd.propertyName,
                                                   strField.defaultValue,
                                                   pd.required, org));
      return;
    }
    if (pd.fieldType instanceof MemoField) {
      MemoField memoField    = (MemoField)pd.fieldType;
      MemoPanel org = new MemoPanel(clip,
                                                 pd.propertyName,
                                                 pd.required);    
      addToGroup(pd, group, org);
      builder.add(new MemoParameterAction(pd.propertyName,
                                                   memoField.defaultValue,
                                                   pd.required, org));
      return;
    }
    if (pd.fieldType instanceof PasswordField) {
      PasswordField pwdField = (PasswordField)pd.fieldType;
      PasswordPanel org = new PasswordPanel(clip,
                                                     pd.propertyName,
                                                     pd.required);
      addToGroup(pd, group, org);
      builder.add(new PasswordParameterAction(pd.propertyName,
                                                       pwdField.defaultValue,
                                                       pd.required, org));      
      return;
    }
    if (pd.fieldType instanceof PathField) {
      PathField pathField  = (PathField)pd.fieldType;
      // The path, file and directory branches also pass the ActionPanel given to create on to the
      // action.
      PathPanel org = new PathPanel(clip, pd.propertyName, pd.required);
      addToGroup(pd, group, org);
      builder.add(new PathParameterAction(pd.propertyName,
                                                 pathField.defaultValue,
                                                 pd.required,
                                                 org, panel));
      return;
    }
    if (pd.fieldType instanceof FileField) {
      FileField pathField  = (FileField)pd.fieldType;
      FilePanel org = new FilePanel(clip, pd.propertyName, pd.required);
      addToGroup(pd, group, org);
      builder.add(new FileParameterAction(pd.propertyName,
                                                 pathField.defaultValue,
                                                 pd.required,
                                                 org, panel));
      return;
    }
    if (pd.fieldType instanceof DirectoryField) {
      DirectoryField dirField = (DirectoryField)pd.fieldType;
      DirectoryPanel org = new DirectoryPanel(clip,
                                                       pd.propertyName,
                                                       pd.required);
      addToGroup(pd, group, org);
      // Directory fields use ObjectRequiredParameterAction rather than an action type of their
      // own.
      builder.add(new ObjectRequiredParameterAction(pd.propertyName,
                                                           dirField.defaultValue,
                                                           pd.required, org, panel));
      return;
    }
    if (pd.fieldType instanceof ChoiceField) {
      ChoiceField choiceField = (ChoiceField)pd.fieldType;
      // The field's optional flag goes to the panel and its variants go to the action.
      ChoicePanel org = new ChoicePanel(pd.propertyName,
                                                 choiceField.optional);
      addToGroup(pd, group, org);
      builder.add(new ListParameterAction(pd.propertyName,
                                                 choiceField.variants, org));
      return;
    }
    if (pd.fieldType instanceof AbstractAction.LogActionField) {
      LogPanel org = new LogPanel(pd.propertyName);
      addToGroup(pd, group, org);
      // Unlike the branches above, no value is read from the field here, and the literal true is
      // passed.
      builder.add(new LogParameterAction(pd.propertyName, true, org));
      return;
    }
    if (pd.fieldType instanceof DisableAccountAction.AccountField) {
      // AccountPanel is created without the property name; only the action receives it.
      AccountPanel org = new AccountPanel();
      addToGroup(pd, group, org);
      builder.add(new FileParameterPanelAction(pd.propertyName, org));
      return;
    }
    if (pd.fieldType instanceof RunDirectoryMonitorAction.DirectoryMonitorField) {
      // The last five branches all use a SelectionPanel and differ in the boolean passed. It is
      // false here and for partner and host key fields, and true for both PGP key fields.
      SelectionPanel org = new SelectionPanel(pd.propertyName, false);
      addToGroup(pd, group, org);
      builder.add(new StringParameterPanelAction(pd.propertyName, org));
      return;
    }
    if (pd.fieldType instanceof AbstractTradingPartnerAction.PartnerField) {
      SelectionPanel org = new SelectionPanel(pd.propertyName, false);
      addToGroup(pd, group, org);
      builder.add(new TradingPartnerParameterAction(pd.propertyName, org));
      return;
    }
    if (pd.fieldType instanceof PGPAction.PgpSecretKeyField) {
      SelectionPanel org = new SelectionPanel(pd.propertyName, true);
      addToGroup(pd, group, org);
      builder.add(new PgpSecretKeyParameterAction(pd.propertyName, org));
      return;
    }
    if (pd.fieldType instanceof PGPAction.PgpPublicKeyField) {
      SelectionPanel org = new SelectionPanel(pd.propertyName, true);
      addToGroup(pd, group, org);
      builder.add(new PgpPublicKeyParameterAction(pd.propertyName, org));
      return;
    }
    // Host key fields of both the FTPS and the SSH action types share one branch, and as the last
    // branch it needs no return.
    if (pd.fieldType instanceof AbstractFtpsAction.HostKeyField ||
      pd.fieldType instanceof com.elrorio.inet.mft.workflow.actions.AbstractSshAction.HostKeyField) {
      SelectionPanel org = new SelectionPanel(pd.propertyName, false);
      addToGroup(pd, group, org);
      builder.add(new HostKeyParameterAction(pd.propertyName, org));
    }
  }
  
  /**
   * pd.advanced decides whether the panel goes to the group through addAdvanced or through add.
   */
  private static void addToGroup(final PropertyDescriptor pd, final PanelGroup group, final FormPanel simpleActionPanel) {
    if (pd.advanced) {
      group.addAdvanced(simpleActionPanel);
    } else {
      group.add(simpleActionPanel);
    }
  }

  /**
   * Each argument is passed to Checks.notNull before it is stored, and the handler is left for
   * start. Because the constructor is public, a caller can also fill a form by hand with add
   * instead of using create.
   */
  public ActionFormBuilder(final TriggerPanelOwner owner,
                                final Class                     cls,
                                final PanelGroup                group) {
    Checks.notNull(owner);
    this.owner = owner;
    Checks.notNull(cls);
    actionClass = cls;
    Checks.notNull(group);
    panelGroup  = group;
    components  = new LinkedList<FormComponent>();
  }
  
  /**
   * Adds the action form component for this handler.  The form components must be added in the order they are going to
   * be saved.
   * @param   object
   *          the <tt>FormComponent</tt> element.
   */
  public void add(final FormComponent object) {
    // Duplicates are not detected, so a component added twice is initialized twice and saved
    // twice.
    Checks.notNull(object);
    components.add(object);
  }

  /**
   * Readies the form for display and manipulation.
   * @param   handler
   *          the result handler for this form.
   * @param   domainInfo
   *          the domain information component.
   * @param   acctContext
   *          the account context.
   * @param   context
   *          the selection lists for this form.
   * @param   actionContext
   *          the action context to initialize the components from, may be {@code null}.
   */
  public void start(final ActionHandler handler,
                    final DomainHost   domainInfo,
                    final AccountContext acctContext, 
                    final SelectionLists context, 
                    ActionContext actionContext) {
   
    // Each call replaces the handler, and the loops and callbacks that follow all use this field.
    Checks.notNull(handler);
    this.handler = handler;
    
    // discard the action context if it doesn't match the action class.
    if (actionContext != null && actionContext.getActionClass().equals(actionClass) == false) {
      actionContext = null;
    }
    
    // Every component gets the builder itself as its first init argument, along with the same
    // domain, account, selection and context values.
    for (FormComponent oc : components) {
      oc.init(this, domainInfo, acctContext, context, actionContext);
    }
    
    // Attaching and registering happen only after every component's init has returned.
    panelGroup.attach(this);
    this.owner.register(panelGroup);
  }
  
  /**
   * Notifies whenever this action form is ready for input.
   * @param   sender
   *          the sender.
   * @see     ReadyListener
   */
  public void notifyReady(final PanelGroup sender) {
    // sender is ignored; the handler identifies the ready form by this builder and its action
    // class.
    handler.onReady(this, actionClass);
  }
  
  /**
   * Executes the result of this form.
   * @param   sender
   *          the sender.
   * @see     ActionFormLifecycle
   */
  public void execute(final PanelGroup sender) {
    // A new ActionContext is built on every call, so repeated executes share no saved values.
    try {
      ActionContext context = new ActionContext(actionClass);
      for (FormComponent component : components) {
      	// A ValidationException from any component stops the loop at that point. The partly filled
      	// context is then discarded and onExecute is not called.
      	component.save(context);
      }
      handler.onExecute(this, context);
    } catch (ValidationException e) {
      // Only the exception's message reaches the handler, through onError.
      handler.onError(this, e.message);
    }
  }
  
  /**
   * Closes the action form.
   * @param   sender
   *          the sender.
   * @see     ActionFormLifecycle
   */
  public void onClose(final PanelGroup sender) {
  }
  
  /**
   * Notifies whenever an action form component has changed.
   * @param   sender
   *          the sender.
   * @param   key
   *          the changed parameter's key.
   * @see     ComponentChangeListener
   */
  public void notifyChanged(final FormComponent sender, final String key) {
    // Forwards the changed key together with this builder and its action class; sender is not
    // used.
    handler.onChanged(this, actionClass, key);
  }

}
