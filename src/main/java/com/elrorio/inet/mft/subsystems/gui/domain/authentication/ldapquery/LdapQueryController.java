/*
 * Edits an LDAP authentication service descriptor through a form. start stores the provider,
 * management service and selection lists, copies the descriptor into the form, and only then
 * registers itself as the form's controller. Save and test both validate the required fields
 * first; the first empty one throws a checked exception that is mapped to a panel warning. Save
 * builds a fresh descriptor from the form and hands it to the provider. Test opens a credentials
 * dialog whose confirm callback builds the descriptor and starts the authentication test, whose
 * success the panel reports. detach clears what start set, so form-filling calls need start again.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

import com.elrorio.inet.mft.LdapFailoverServerParameters;
import com.elrorio.inet.mft.management.descriptors.LDAPAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceListener;
import com.elrorio.inet.mft.subsystems.gui.domain.AuthenticationServiceProvider;
import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanelListener;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthenticationDialog;
import com.elrorio.inet.mft.subsystems.gui.domain.authentication.AuthenticationObserver;
import com.elrorio.inet.mft.subsystems.gui.operation.AuthenticationTestListener;
import com.elrorio.inet.mft.subsystems.gui.operation.AuthenticationTestOperation;
import com.elrorio.inet.mft.subsystems.gui.variable.VariableCallback;
import com.elrorio.inet.mft.subsystems.gui.variable.VariablePicker;
import com.elrorio.inet.mft.subsystems.management.ManagementService;
import com.elrorio.inet.mft.subsystems.Variables;
import com.elrorio.util.Checks;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;

public class LdapQueryController implements AuthenticationServiceListener, ConnectionListener, ActionHandler, VariableCallback, AuthenticationObserver, AuthenticationTestListener {

	/**
	 * Filled once by the static block and passed to the variable picker as its entries.
	 */
	private static final String[] messages;
	private final LdapQueryForm form;
	private final ServicePanelListener registry;
	private final LdapQueryPanel panel;
	private final VariablePicker variableBinder;
	private final AuthenticationDialog authForm;
	private final AuthenticationTestOperation operationHandler;
	/**
	 * This and the next three fields are null until start and again after detach.
	 */
	private AuthenticationServiceProvider connectionHandler;
	private ManagementService managementService;
	private SelectionLists dataModel;
	/**
	 * May be null, since start does not check it; loading then only refreshes the template names.
	 */
	private ServiceDescriptor descriptor;	
	public static boolean initialized;

	// decodes the XOR-masked entries offered by the variable picker
	static {	
		String[] actionList = new String[2];	
	    
	    // Each character is XORed with one of five keys chosen by its index mod 5, so indices 0
	    // and 5 share a key.
	    char[] toCharArray = "<\013 ~;(\025 ".toCharArray();
	    
	    int i = 0;
	    do
	    {
	        int k;
	        switch(i % 5)
	        {
	        case 0:
	            k = 105;
	            break;

	        case 1:
	            k = 88;
	            break;

	        case 2:
	            k = 101;
	            break;

	        case 3:
	            k = 44;
	            break;

	        default:
	            k = 117;
	            break;
	        }
	        
	        toCharArray[i] = (char)(toCharArray[i] ^ k);
	        i++;
	    }
	    while(i < toCharArray.length);
	    // Interned so equal strings share one instance.
	    actionList[0] = (new String(toCharArray)).intern();	    
	    
	    // The second entry uses the same key cycle, restarting at index 0.
	    toCharArray = "-\027(m<'".toCharArray();
	    
	    i = 0;
	    do
	    {
	        int k;
	        switch(i % 5)
	        {
	        case 0:
	            k = 105;
	            break;

	        case 1:
	            k = 88;
	            break;

	        case 2:
	            k = 101;
	            break;

	        case 3:
	            k = 44;
	            break;

	        default:
	            k = 117;
	            break;
	        }
	        
	        toCharArray[i] = (char)(toCharArray[i] ^ k);
	        i++;
	    }
	    while(i < toCharArray.length);
	    actionList[1] = (new String(toCharArray)).intern();

	    messages = actionList;
    }
	
	public static LdapQueryController create(Component component, ClipboardContextMenu clipboardContextMenu, LdapQueryForm form, ServicePanelListener registry) {
		// Builds the default panel, picker, dialog and test operation from the parent component;
		// only the form and registry come from the caller.
		return new LdapQueryController(form, registry, new LdapQueryPanel(component), VariablePicker.create(component), new AuthenticationDialog(component, clipboardContextMenu), AuthenticationTestOperation.create(component));
	}
	
	public LdapQueryController(LdapQueryForm form, ServicePanelListener registry, LdapQueryPanel panel, VariablePicker variableBinder, AuthenticationDialog authForm, AuthenticationTestOperation operationHandler) {
		boolean flag = initialized;
		  
		// Each of the six collaborators is null-checked before assignment.
		Checks.checkNotNull(form);
	    this.form = form;
	    Checks.checkNotNull(registry);
	    this.registry = registry;
	    Checks.checkNotNull(panel);
	    this.panel = panel;
	    Checks.checkNotNull(variableBinder);
	    this.variableBinder = variableBinder;
	    Checks.checkNotNull(authForm);
	    this.authForm = authForm;
	    Checks.checkNotNull(operationHandler);
	    this.operationHandler = operationHandler;
	    
	    if (Checks.mode != 0)
	        initialized = !flag;
	}
	
	public void start(AuthenticationServiceProvider connectionHandler, ManagementService managementService, AccountContext accountContext, String s, SelectionLists dataModel, ServiceDescriptor descriptor) {
		Checks.checkNotNull(connectionHandler);
		this.connectionHandler = connectionHandler;
		Checks.checkNotNull(managementService);
		this.managementService = managementService;
		Checks.checkNotNull(dataModel);
		this.dataModel = dataModel;
		this.descriptor = descriptor;
		// The form is filled before this controller is registered on it.
		loadDescriptor();
		form.setController(this);	
	}
	
	public void setDescriptor(ServiceDescriptor descriptor) {
		// Needs dataModel from start, since loadDescriptor reads the template names.
		this.descriptor = descriptor;
		loadDescriptor();		
	}
	
	@Override
	public void onShow() {
		// Refreshes only the template list and account template, leaving other edited fields as
		// they are.
		reloadAccountTemplate();		
	}
	
	@Override
	public void detach() {
		// The final collaborators stay set; only per-session state is cleared.
		connectionHandler = null;
		managementService = null;
		dataModel = null;
		descriptor = null;	
	}
	
	public void openQueryDialog() {
		// The picker reports back through onVariableSelected or onSelectionCancelled.
		variableBinder.show(this, messages); 
	 }
	
	@Override
	public void testConnection() {
		try {
			// The credentials dialog opens only when every required field passes; otherwise the
			// first failing check picks the warning.
			validateFields();
			authForm.open();
			authForm.setObserver(this);
		} catch (HostMissingException e) {
			panel.showHostMissing(this);
		} catch (UserDnMissingException e) {
			panel.showUserDnMissing(this);
		} catch (SearchUserDnMissingException e) {
			panel.showSearchUserDnMissing(this);
		} catch (FilterMissingException e) {
			panel.showFilterMissing(this);
		} catch (FailoverHostMissingException e) {
			panel.showFailoverHostMissing(this);
		}		
	}
	
	@Override
	public void saveDescriptor() {
		try {
			// The descriptor is rebuilt from the form, not taken from the stored field, which this
			// method leaves unchanged.
			validateFields();
			ServiceDescriptor descriptor = buildDescriptor();
			connectionHandler.onServiceSelected(this, descriptor);
		} catch (HostMissingException e) {
			panel.showHostMissing(this);
		} catch (UserDnMissingException e) {
			panel.showUserDnMissing(this);
		} catch (SearchUserDnMissingException e) {
			panel.showSearchUserDnMissing(this);
		} catch (FilterMissingException e) {
			panel.showFilterMissing(this);
		} catch (FailoverHostMissingException e) {
			panel.showFailoverHostMissing(this);
		}		
	}
	
	@Override
	public void refresh() {
		loadDescriptor();		
	}
	
	@Override
	public void cancel() {
		connectionHandler.onListenerRegistered(this);    	
	}
	
	@Override
	public void onDeactivated() {
		// do nothing
		
	}
	
	@Override
	public void onVariableSelected(VariablePicker variablePicker, String string) {
		  // The chosen name is wrapped as a variable reference before insertion into the form.
		  form.insertVariable(Variables.toReference(string));	
	 }	
	
	@Override
	public void onSelectionCancelled(VariablePicker variablePicker) {
		//nothing to do
	}
	
	@Override
	public void attach(AuthenticationDialog authenticationForm) {
		// Closes the dialog, then tests the current form values with the credentials read from the
		// controller's own dialog field. Validation already ran before the dialog opened.
		authForm.close();
		ServiceDescriptor descriptor = buildDescriptor();
		operationHandler.start(this, managementService, descriptor, authForm.getUsername(), authForm.getPassword(), authForm.getClientAddress());		
	}
	
	@Override
	public void detach(AuthenticationDialog authenticationForm) {
		authForm.close();
		
	}
	
	@Override
	public void done(AuthenticationTestOperation operation, ServiceDescriptor serviceDescriptor) {
		// Reports success only; failures are not handled here.
		panel.showTestSucceeded(this);
		
	}
	
	@Override
	public void cancelled(AuthenticationTestOperation authenticationtestoperation) {
		//Nothing to do
		
	}
		
	private void loadDescriptor() {
		// Template names are always refreshed first; field values are copied only for an LDAP
		// descriptor, and a null or other descriptor type also skips panelUpdated.
		form.setTemplateNames(dataModel.getTemplateNames());
		if (descriptor instanceof LDAPAuthenticationServiceDescriptor) {
			LDAPAuthenticationServiceDescriptor ldapDescriptor = (LDAPAuthenticationServiceDescriptor) descriptor;
			form.setHost(ldapDescriptor.getHost());
			form.setPort(ldapDescriptor.getPort());
			form.setTimeoutMillis(ldapDescriptor.getConnectionTimeoutMillis());
			form.setUserDn(ldapDescriptor.getUserDN());
			form.setSearchUserDn(ldapDescriptor.getSearchUserDN());
			form.setPassword(ldapDescriptor.getPassword());
			form.setBaseDn(ldapDescriptor.getBaseDN());
			form.setFilter(ldapDescriptor.getFilter());
			form.setHasherClassName(ldapDescriptor.getHasher());
			form.setUseSsl(ldapDescriptor.getUseSsl());
			form.setEmptyPasswordAllowed(ldapDescriptor.getEmptyPasswordAllowed());
			form.setAccountTemplate(ldapDescriptor.getAccountTemplate());
			LdapFailoverServerParameters[] failoverServers = ldapDescriptor.getFailoverServers();
			// Failover counts as enabled when at least one server exists. With two servers, only
			// index 0 is shown, and buildDescriptor writes back a single entry.
			form.setFailoverEnabled(failoverServers.length > 0);
			if (failoverServers.length > 0) {
				form.setFailoverHost(failoverServers[0].getHost());
				form.setFailoverPort(failoverServers[0].getPort());
			}				
			registry.panelUpdated(form);	
		}
	}
	
	private ServiceDescriptor buildDescriptor() {
		// A disabled failover yields an empty array rather than null; an enabled one yields
		// exactly one entry from the failover host and port.
		return new LDAPAuthenticationServiceDescriptor(form.getHost(), form.getPort(), form.getTimeoutMillis(), form.getUserDn(), form.getSearchUserDn(), form.getPassword(), form.getBaseDn(), form.getFilter(), form.getHasherClassName(), form.getUseSsl(), form.getEmptyPasswordAllowed(), form.getAccountTemplate(), form.isFailoverEnabled() ?  new LdapFailoverServerParameters[]{new LdapFailoverServerParameters(form.getFailoverHost(), form.getFailoverPort())} : new LdapFailoverServerParameters[0]);
	}
	
	private void validateFields() 
			throws HostMissingException, 
			UserDnMissingException, 
			SearchUserDnMissingException, 
			FilterMissingException, 
			FailoverHostMissingException {
		
		// The order sets which warning appears: if host and filter are both empty, only
		// HostMissingException is raised.
		validateHost();
		validateUserDn();
		validateSearchUserDn();
		validateFilter();
		validateFailoverHost();
	}
	
	private void validateHost() throws HostMissingException {
		// Only a zero length fails, so a host of spaces passes.
		if (form.getHost().length() == 0)
			throw new HostMissingException(null);
	}
	
	private void validateUserDn() throws UserDnMissingException {
		// A zero-length user DN fails.
		if (form.getUserDn().length() == 0)
			throw new UserDnMissingException(null);
	}
	
	private void validateSearchUserDn() throws SearchUserDnMissingException {
		// An empty search user DN fails.
		if (form.getSearchUserDn().length() == 0)
			throw new SearchUserDnMissingException(null);
	}
	
	private void validateFilter() throws FilterMissingException {
		// An empty filter fails.
		if (form.getFilter().length() == 0)
			throw new FilterMissingException(null);
	}
	
	private void validateFailoverHost() throws FailoverHostMissingException {
		// The failover host is checked only when failover is enabled, so a disabled, empty host
		// passes.
		if (form.isFailoverEnabled() && form.getFailoverHost().length() == 0)
			throw new FailoverHostMissingException(null);
	}
	
	private void reloadAccountTemplate() {
		// Uses the same descriptor guard as loadDescriptor but does not call panelUpdated.
		form.setTemplateNames(dataModel.getTemplateNames());
		if (descriptor instanceof LDAPAuthenticationServiceDescriptor) {
		     form.setAccountTemplate(((LDAPAuthenticationServiceDescriptor) descriptor).getAccountTemplate());
	    }
	}
}
