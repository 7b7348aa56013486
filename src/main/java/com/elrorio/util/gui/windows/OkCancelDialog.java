/*
 * A modal dialog with a content panel and three buttons, each built from an action given this
 * dialog and one label. It starts cancelled, so unless setCancelled(false) is called before it is
 * hidden, isCancelled reports true. cancel sets that flag and hides the dialog. isInputValid and
 * reset are hooks that by default accept any input and do nothing.
 */
package com.elrorio.util.gui.windows;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class OkCancelDialog extends JDialog {

	protected final JPanel contentPanel = new JPanel(new BorderLayout());
	private boolean cancelled = true;

	public OkCancelDialog(Frame owner, String title, String okName, String cancelName, String resetName) {
		super(owner, title, true);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new JButton(new CloseAction(this, okName)));
		buttons.add(new JButton(new CancelAction(this, cancelName)));
		buttons.add(new JButton(new ResetAction(this, resetName)));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void cancel() {
		setCancelled(true);
		setVisible(false);
	}

	public boolean isInputValid() {
		return true;
	}

	public void reset() {
	}
}
