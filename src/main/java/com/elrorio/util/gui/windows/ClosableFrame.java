/*
 * A frame with a content panel and two buttons at the bottom right, each built from an action
 * given this frame, its label and its mnemonic character. The window's close button does nothing
 * on its own; a listener built around this frame is added to handle it. Both default handlers
 * dispose the frame, and subclasses override onOk and onCancel.
 */
package com.elrorio.util.gui.windows;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ClosableFrame extends JFrame {

	protected final JPanel contentPanel = new JPanel(new BorderLayout());
	final JButton okButton;
	final JButton cancelButton;

	public ClosableFrame(String title, String okName, char okMnemonic, String cancelName, char cancelMnemonic) {
		super(title);
		okButton = new JButton(new EnterAction(this, okName, okMnemonic));
		cancelButton = new JButton(new EscapeAction(this, cancelName, cancelMnemonic));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new FrameCloseAdapter(this));
	}

	protected void onOk() {
		dispose();
	}

	protected void onCancel() {
		dispose();
	}
}
