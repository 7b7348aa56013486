/*
 * A modal dialog with a content panel in the centre and two buttons at the bottom right, each
 * built from an action given this dialog and one of the two labels. Both default hooks only hide
 * the dialog, and subclasses override them. The frame close button does nothing on its own,
 * leaving that to a listener built around this dialog.
 */
package com.elrorio.util.gui.windows;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ClosableDialog extends JDialog {

	static boolean flag;

	protected final JPanel contentPanel = new JPanel(new BorderLayout());
	final Action closeAction;

	public ClosableDialog(Frame owner, String title, String firstName, String secondName) {
		super(owner, title, true);
		closeAction = new SecondButtonAction(this, secondName);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new JButton(new FirstButtonAction(this, firstName)));
		buttons.add(new JButton(closeAction));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new DialogCloseAdapter(this));
	}

	protected void onFirstButton() {
		// Hides without disposing, so the dialog can be shown again.
		setVisible(false);
	}

	protected void onSecondButton() {
		setVisible(false);
	}
}
