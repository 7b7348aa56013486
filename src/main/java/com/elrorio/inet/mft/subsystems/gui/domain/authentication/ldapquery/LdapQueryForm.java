/*
 * Edits the settings of LDAP authentication that first searches for the user: server, timeout,
 * user DN, the searching account's DN and password, base DN, filter, password hasher class, SSL,
 * empty passwords, account template and failover server. The Save, Reload, Test and Variables
 * buttons, and the chooser's Apply and Reload, all call the ActionHandler set through
 * setController, which must be set before any of them is used. insertVariable writes into
 * whichever of the user DN, search user DN, base DN or filter fields last had focus, starting with
 * the filter field. Getters trim text, except the password, which is returned as typed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldapquery;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.JTextComponent;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.util.List;

/**
 * The settings of the LDAP authentication that searches the user: the server, the searching user, where and what it searches.
 */
public class LdapQueryForm implements ServicePanel {

	final JTextField hostField = new JTextField(20);
	/**
	 * Port is limited to 1 through 65535 and starts at the LDAP default 389.
	 */
	final JSpinner portSpinner = new JSpinner(new SpinnerNumberModel(389, 1, 65535, 1));
	/**
	 * Timeout in milliseconds, 0 or more, starting at 30000 and stepping by 1000.
	 */
	final JSpinner timeoutSpinner = new JSpinner(new SpinnerNumberModel(30000, 0, Integer.MAX_VALUE, 1000));
	final JTextField userDnField = new JTextField(20);
	final JTextField searchUserDnField = new JTextField(20);
	final JPasswordField passwordField = new JPasswordField(20);
	final JTextField baseDnField = new JTextField(20);
	final JTextField filterField = new JTextField(20);
	final JTextField hasherField = new JTextField(20);
	final JCheckBox sslBox = new JCheckBox("Use SSL");
	final JCheckBox emptyPasswordBox = new JCheckBox("Allow empty passwords");
	final JComboBox<String> templateBox = new JComboBox<String>();
	final JCheckBox failoverBox = new JCheckBox("Failover server");
	final JTextField failoverHostField = new JTextField(20);
	final JSpinner failoverPortSpinner = new JSpinner(new SpinnerNumberModel(389, 1, 65535, 1));
	final JButton saveButton = new JButton("Save");
	final JButton reloadButton = new JButton("Reload");
	final JButton testButton = new JButton("Test");
	final JButton variablesButton = new JButton("Variables");
	private final JPanel panel = new JPanel(new BorderLayout());
	/**
	 * Starts on the filter field so insertVariable has a target before any field has gained focus.
	 */
	private JTextComponent focusedField = filterField;
	private ActionHandler controller;

	public LdapQueryForm() {
		// Zero rows and two columns make the grid grow one row per addRow call, label then
		// component, in the order of the calls below.
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		addRow(fields, "Host:", hostField);
		addRow(fields, "Port:", portSpinner);
		addRow(fields, "Connection timeout (ms):", timeoutSpinner);
		addRow(fields, "User DN:", userDnField);
		addRow(fields, "Search user DN:", searchUserDnField);
		addRow(fields, "Password:", passwordField);
		addRow(fields, "Base DN:", baseDnField);
		addRow(fields, "Filter:", filterField);
		addRow(fields, "Password hasher class:", hasherField);
		addRow(fields, "", sslBox);
		addRow(fields, "", emptyPasswordBox);
		addRow(fields, "Account template:", templateBox);
		addRow(fields, "", failoverBox);
		addRow(fields, "Failover host:", failoverHostField);
		addRow(fields, "Failover port:", failoverPortSpinner);
		// Only these four fields track focus, so the host, password, hasher and failover host
		// fields never receive inserted variables.
		JTextComponent[] variableFields = {userDnField, searchUserDnField, baseDnField, filterField};
		for (JTextComponent field : variableFields) {
			field.addFocusListener(new FocusGainedListener(this));
		}
		JPanel buttons = new JPanel();
		buttons.add(variablesButton);
		buttons.add(testButton);
		buttons.add(reloadButton);
		buttons.add(saveButton);
		saveButton.addActionListener(e -> controller.saveDescriptor());
		reloadButton.addActionListener(e -> controller.refresh());
		testButton.addActionListener(e -> controller.testConnection());
		variablesButton.addActionListener(e -> controller.openQueryDialog());
		panel.add(fields, BorderLayout.NORTH);
		panel.add(buttons, BorderLayout.SOUTH);
	}

	private static void addRow(JPanel fields, String label, JComponent component) {
		fields.add(new JLabel(label));
		fields.add(component);
	}

	public String getTitle() {
		return "LDAP query";
	}

	public String getDescription() {
		return "Accounts found and authenticated by an LDAP search";
	}

	public JComponent getComponent() {
		return panel;
	}

	public void notifyApply() {
		controller.saveDescriptor();
	}

	public void notifyReload() {
		controller.refresh();
	}

	public void setController(ActionHandler controller) {
		this.controller = controller;
	}

	/**
	 * The cast holds because FocusGainedListener is added only to the four text fields listed in
	 * the constructor.
	 */
	void onFocusGained(FocusEvent event) {
		focusedField = (JTextComponent) event.getComponent();
	}

	/**
	 * Replaces the selection in the last focused field with the reference, or inserts it at the
	 * caret when nothing is selected.
	 */
	public void insertVariable(String reference) {
		focusedField.replaceSelection(reference);
	}

	/**
	 * Installs a new model, which selects its first name, then reselects the previous choice;
	 * JComboBox ignores a name missing from the new list, so old choice B against new list A, C
	 * leaves A selected, while a null previous choice clears the selection.
	 */
	public void setTemplateNames(List<String> names) {
		Object selected = templateBox.getSelectedItem();
		templateBox.setModel(new DefaultComboBoxModel<String>(names.toArray(new String[0])));
		templateBox.setSelectedItem(selected);
	}

	public String getHost() {
		return hostField.getText().trim();
	}

	public void setHost(String host) {
		hostField.setText(host);
	}

	public int getPort() {
		// The model was built from int values, so its value is an Integer and the cast holds.
		return (Integer) portSpinner.getValue();
	}

	public void setPort(int port) {
		portSpinner.setValue(port);
	}

	public int getTimeoutMillis() {
		return (Integer) timeoutSpinner.getValue();
	}

	public void setTimeoutMillis(int timeout) {
		timeoutSpinner.setValue(timeout);
	}

	public String getUserDn() {
		return userDnField.getText().trim();
	}

	public void setUserDn(String dn) {
		userDnField.setText(dn);
	}

	public String getSearchUserDn() {
		return searchUserDnField.getText().trim();
	}

	public void setSearchUserDn(String dn) {
		searchUserDnField.setText(dn);
	}

	/**
	 * Builds a String from the field's characters without trimming, so leading or trailing spaces
	 * in a password are kept.
	 */
	public String getPassword() {
		return new String(passwordField.getPassword());
	}

	public void setPassword(String password) {
		passwordField.setText(password);
	}

	public String getBaseDn() {
		return baseDnField.getText().trim();
	}

	public void setBaseDn(String dn) {
		baseDnField.setText(dn);
	}

	public String getFilter() {
		return filterField.getText().trim();
	}

	public void setFilter(String filter) {
		filterField.setText(filter);
	}

	public String getHasherClassName() {
		return hasherField.getText().trim();
	}

	public void setHasherClassName(String className) {
		hasherField.setText(className);
	}

	public boolean getUseSsl() {
		return sslBox.isSelected();
	}

	public void setUseSsl(boolean useSsl) {
		sslBox.setSelected(useSsl);
	}

	public boolean getEmptyPasswordAllowed() {
		return emptyPasswordBox.isSelected();
	}

	public void setEmptyPasswordAllowed(boolean allowed) {
		emptyPasswordBox.setSelected(allowed);
	}

	/**
	 * Returns null when the combo box has no selection, for example after setTemplateNames with an
	 * empty list.
	 */
	public String getAccountTemplate() {
		Object template = templateBox.getSelectedItem();
		return template == null ? null : template.toString();
	}

	/**
	 * A name missing from the current list leaves the selection unchanged, so the template names
	 * must be set before this call.
	 */
	public void setAccountTemplate(String template) {
		templateBox.setSelectedItem(template);
	}

	public boolean isFailoverEnabled() {
		return failoverBox.isSelected();
	}

	public void setFailoverEnabled(boolean enabled) {
		failoverBox.setSelected(enabled);
	}

	public String getFailoverHost() {
		return failoverHostField.getText().trim();
	}

	public void setFailoverHost(String host) {
		failoverHostField.setText(host);
	}

	public int getFailoverPort() {
		return (Integer) failoverPortSpinner.getValue();
	}

	public void setFailoverPort(int port) {
		failoverPortSpinner.setValue(port);
	}
}
