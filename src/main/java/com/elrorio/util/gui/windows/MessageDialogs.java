/*
 * Thin wrappers over JOptionPane.showMessageDialog, which blocks until the user dismisses it. The
 * parameter order here is title then message, the reverse of JOptionPane's.
 */
package com.elrorio.util.gui.windows;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MessageDialogs {
	
	public static void showMessage(Component parent, String title, String message, int messageType) {
		JOptionPane.showMessageDialog(parent, message, title, messageType);
	}
	
	public static void showError(Component parent, String title, String message) {
		showMessage(parent, title, message, JOptionPane.ERROR_MESSAGE);
	}
	
	public static void showWarning(Component parent, String title, String message) {
		showMessage(parent, title, message, JOptionPane.WARNING_MESSAGE);
	}

	public static void showInformation(Component parent, String title, String message) {
		showMessage(parent, title, message, JOptionPane.INFORMATION_MESSAGE);
	}
	
	private MessageDialogs() {
	}
}
