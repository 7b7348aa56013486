/*
 * Presenter for the failover settings page. It copies the stored failover configuration into a
 * form and an IP substitution model, validates the form, and turns it back into a new
 * configuration. initialize must run first, because it stores the page host, the management
 * service and the account context that later calls use, and then it loads and displays the
 * configuration. save passes the built configuration to the export operation, and onSuccess then
 * stores it in the account context and tells the host. applySettings validates and then starts the
 * sync operation, whose done and cancelled callbacks here have empty bodies.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.inet.mft.IPSubstitutor;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.management.common.ManagerConfiguration;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPagePresenter;
import com.elrorio.inet.mft.subsystems.gui.menu.serversettings.SettingsPageHost;
import com.elrorio.inet.mft.subsystems.gui.operation.FailoverConfigListener;
import com.elrorio.inet.mft.subsystems.gui.operation.FailoverConfigurationCallback;
import com.elrorio.inet.mft.subsystems.gui.operation.FailoverSyncOperation;
import com.elrorio.inet.mft.subsystems.gui.operation.SetFailoverOperation;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class FailoverServiceController
  implements SettingsPagePresenter, FailoverListener, FailoverEventListener, FailoverConfigListener,
  FailoverConfigurationCallback {

  /**
   * The form that is read for validation and building, and written during population, when it also
   * gets this presenter as its listener.
   */
  private final FailoverConfigForm view;

  private final FailoverErrorHandler errorHandler;

  private final FailoverSubstitutionModel substitutionView;

  private final FailoverSyncOperation applyAction;

  private final SetFailoverOperation exportAction;

  private SettingsPageHost parentPanel;

  private ManagementService managementService;

  private AccountContext configurationProvider;

  /**
   * Snapshot taken from the account context in initialize; only loadConfiguration assigns it, so a
   * save does not refresh it.
   */
  private FailoverServiceConfiguration configuration;

  /**
   * Builds every collaborator against the same parent component; the substitution model links the
   * failover view, a new frame carrying the clipboard menu, and a substitution view.
   */
  public static FailoverServiceController create(Component parent, ClipboardContextMenu contextMenu,
                                                FailoverConfigForm view, FailoverView failoverView) {
    FailoverFrame frame = new FailoverFrame(parent, contextMenu);
    FailoverSubstitutionView substitutionView = new FailoverSubstitutionView(parent);
    FailoverSubstitutionModel substitutionModel = new FailoverSubstitutionModel(failoverView, frame,
        substitutionView);
    FailoverErrorHandler errorHandler = new FailoverErrorHandler(parent);
    FailoverSyncOperation applyAction = FailoverSyncOperation.create(parent);
    SetFailoverOperation exportAction = SetFailoverOperation.create(parent);
    return new FailoverServiceController(view, errorHandler, substitutionModel, applyAction, exportAction);
  }

  public FailoverServiceController(FailoverConfigForm view, FailoverErrorHandler errorHandler,
                                   FailoverSubstitutionModel substitutionView, FailoverSyncOperation applyAction,
                                   SetFailoverOperation exportAction) {
    Checks.notNull(view);
    this.view = view;
    Checks.notNull(errorHandler);
    this.errorHandler = errorHandler;
    Checks.notNull(substitutionView);
    this.substitutionView = substitutionView;
    Checks.notNull(applyAction);
    this.applyAction = applyAction;
    Checks.notNull(exportAction);
    this.exportAction = exportAction;
  }

  @Override
  public void initialize(SettingsPageHost parentPanel, ManagementService managementService, DomainHost host,
                         AccountContext configurationProvider) {
    Checks.notNull(parentPanel);
    this.parentPanel = parentPanel;
    Checks.notNull(managementService);
    this.managementService = managementService;
    Checks.notNull(configurationProvider);
    this.configurationProvider = configurationProvider;
    // The configuration has to be loaded before populateFields and populateSubstitutor read it,
    // and the host is told only after the view is filled.
    loadConfiguration();
    populateFields();
    populateSubstitutor();
    parentPanel.onInitialized(this);
  }

  public void validate() {
    try {
      // Checks stop at the first empty field, in the order host, username, password, so each
      // attempt shows only one error.
      validateInputs();
      parentPanel.onValidationSucceeded(this);
    } catch (HostRequiredException hostRequired) {
      errorHandler.showHostRequired(this);
      parentPanel.onValidationFailed(this);
    } catch (UsernameRequiredException usernameRequired) {
      errorHandler.showUsernameRequired(this);
      parentPanel.onValidationFailed(this);
    } catch (PasswordRequiredException passwordRequired) {
      errorHandler.showPasswordRequired(this);
      parentPanel.onValidationFailed(this);
    }
  }

  public void save() {
    // save builds from the form without any validation; only validate and applySettings check the
    // required fields.
    FailoverServiceConfiguration configuration = buildConfiguration();
    // onSuccess and onFailure below take this operation type and report the save outcome to the
    // host.
    exportAction.execute(this, managementService, configuration);
  }

  public void cancel() {
    parentPanel.onCancelled(this);
  }

  public void applySettings() {
    try {
      validateInputs();
      FailoverServiceConfiguration configuration = buildConfiguration();
      // Unlike validate, a failure here only shows the error and does not report a validation
      // failure to the host.
      applyAction.start(this, managementService, configuration);
    } catch (HostRequiredException hostRequired) {
      errorHandler.showHostRequired(this);
    } catch (UsernameRequiredException usernameRequired) {
      errorHandler.showUsernameRequired(this);
    } catch (PasswordRequiredException passwordRequired) {
      errorHandler.showPasswordRequired(this);
    }
  }

  public void refreshSettings() {
  }

  @Override
  public void done(FailoverSyncOperation action, FailoverServiceConfiguration configuration) {
  }

  @Override
  public void cancelled(FailoverSyncOperation action) {
  }

  public void onSuccess(SetFailoverOperation action, FailoverServiceConfiguration configuration) {
    // Storing the saved configuration in the account context lets a later initialize load it, but
    // this presenter's own snapshot is not reassigned.
    configurationProvider.setFailoverConfiguration(configuration);
    parentPanel.onSaved(this);
  }

  public void onFailure(SetFailoverOperation action) {
    parentPanel.onSaveFailed(this);
  }

  private void loadConfiguration() {
    configuration = configurationProvider.getFailoverConfiguration();
  }

  private void populateFields() {
    view.setListener(this);
    // Host, port, timeout and credentials come from the nested manager configuration, while the
    // enabled and force-start flags come from the outer configuration.
    view.setFailoverEnabled(configuration.isEnabled());
    view.setHost(configuration.getManagerConfiguration().getHost());
    view.setPort(configuration.getManagerConfiguration().getPort());
    view.setConnectionTimeout(configuration.getManagerConfiguration().getConnectionTimeout());
    view.setUsername(configuration.getManagerConfiguration().getUsername());
    view.setPassword(configuration.getManagerConfiguration().getPassword());
    view.setForceStart(configuration.isForceStart());
  }

  private void populateSubstitutor() {
    substitutionView.setSubstitutor(configuration.getIpSubstitutor());
  }

  private void validateInputs()
    throws HostRequiredException, UsernameRequiredException, PasswordRequiredException {
    validateHost();
    validateUsername();
    validatePassword();
  }

  // Host, username and password are only required while failover is enabled.
  private void validateHost() throws HostRequiredException {
    String host = view.getHost();
    // Only the length is tested, so a host of " " passes and only an empty string fails.
    if (this.view.isFailoverEnabled() && host.length() == 0) {
      // The context argument is null, and the exception's constructor discards it.
      throw new HostRequiredException(null);
    }
  }

  private void validateUsername() throws UsernameRequiredException {
    String username = view.getUsername();
    if (this.view.isFailoverEnabled() && username.length() == 0) {
      throw new UsernameRequiredException(null);
    }
  }

  private void validatePassword() throws PasswordRequiredException {
    String password = view.getPassword();
    if (this.view.isFailoverEnabled() && password.length() == 0) {
      throw new PasswordRequiredException(null);
    }
  }

  private FailoverServiceConfiguration buildConfiguration() {
    // Form values are copied whatever the enabled flag says, so a disabled setup still keeps its
    // host and credentials.
    ManagerConfiguration managementConfiguration = new ManagerConfiguration(view.getHost(), view.getPort(),
        view.getConnectionTimeout(), view.getUsername(), view.getPassword());
    // The substitutor comes from the substitution model rather than from the loaded snapshot, so
    // it reflects whatever that model holds now.
    IPSubstitutor ipSubstitutor = substitutionView.getSubstitutor();
    return new FailoverServiceConfiguration(managementConfiguration, ipSubstitutor, view.isFailoverEnabled(),
        view.isForceStart());
  }

}
