/*
 * Builds the theme dialog: name field, owner combo, URL label, a Browse button with the logo
 * preview beside it, and OK and Cancel buttons. show stores a ThemeEditorListener and displays the
 * dialog. Each button press and each edit of the name field is passed to that listener through
 * small listener objects, and close hides the dialog and drops the listener. clear and setTheme
 * switch between an editable blank name and a fixed name taken from an existing theme.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

import com.elrorio.inet.mft.WebTheme;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The dialog that makes or edits a web theme: its name, owner and logo.
 */
public class NewThemeView {
	private final JDialog dialog;
	final JTextField nameField = new JTextField(24);
	final JComboBox<String> ownerBox = new JComboBox<String>();
	final JLabel urlLabel = new JLabel();
	final JLabel logoLabel = new JLabel();
	final JButton browseButton = new JButton("Browse...");
	final JButton saveButton = new JButton("OK");
	final JButton cancelButton = new JButton("Cancel");
	private ThemeEditorListener listener;

	public NewThemeView(Component parent, ClipboardContextMenu menu) {
		// A null parent gives a dialog with no owner.
		dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "URL branding");
		menu.install(nameField);
		// Every change to the name text goes through nameChanged.
		nameField.getDocument().addDocumentListener(new NameFieldListener(this));
		browseButton.addActionListener(new BrowseLogoListener(this));
		saveButton.addActionListener(new SaveThemeListener(this));
		cancelButton.addActionListener(new CancelThemeListener(this));

		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel("Name:"));
		fields.add(nameField);
		fields.add(new JLabel("Owner:"));
		fields.add(ownerBox);
		fields.add(new JLabel("URL:"));
		fields.add(urlLabel);
		fields.add(browseButton);
		fields.add(logoLabel);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(saveButton);
		buttons.add(cancelButton);
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		panel.add(fields, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(panel);
		// The dialog is packed once here; setLogo does not pack it again later.
		dialog.pack();
	}

	public Component getComponent() {
		return dialog;
	}

	public void show(ThemeEditorListener listener) {
		this.listener = listener;
		dialog.setLocationRelativeTo(dialog.getOwner());
		dialog.setVisible(true);
	}

	public void close() {
		dialog.setVisible(false);
		// Dropping the listener stops nameChanged from reporting while the dialog is being reused.
		// For example, ThemeEditor calls clear after close, and emptying the name field then
		// reaches no listener.
		listener = null;
	}

	public void clear() {
		nameField.setEditable(true);
		// The name field must be made editable again here, because setTheme turns editing off.
		nameField.setText("");
		urlLabel.setText("");
		setLogo(null);
	}

	void setTheme(WebTheme theme) {
		nameField.setText(theme.getName());
		nameField.setEditable(false);
		// An owner that is not in the current model leaves the non-editable combo's selection
		// unchanged, so setAdministrators must run before this.
		ownerBox.setSelectedItem(theme.getOwner());
		setLogo(theme.logo());
	}

	public void setAdministrators(Collection<String> administrators) {
		// A new model selects its first administrator, or nothing when the collection is empty.
		ownerBox.setModel(new DefaultComboBoxModel<String>(administrators.toArray(new String[0])));
	}

	public String getAdministrators() {
		// Returns the selected owner, or null when the list is empty.
		return (String) ownerBox.getSelectedItem();
	}

	public String getThemeName() {
		// The text is trimmed, so "  a  " is read as "a".
		return nameField.getText().trim();
	}

	public void setUrl(String url) {
		urlLabel.setText(url);
	}

	public void setLogo(byte[] logo) {
		logoLabel.setIcon(logo != null ? new ImageIcon(logo) : null);
	}

	void nameChanged() {
		// The null check is needed because document events also fire while no listener is set, for
		// example from clear or setTheme before show.
		if (listener != null) {
			listener.onNameChanged(this, getThemeName());
		}
	}

	void browseLogo() {
		// Unlike nameChanged, browseLogo, save and cancel assume that show has set the listener;
		// they are triggered only by the dialog's buttons.
		listener.onBrowse(this);
	}

	void save() {
		listener.onSave(this);
	}

	void cancel() {
		listener.onCancel(this);
	}
}
