/*
 * Modal confirmation prompts that signal refusal by throwing CancelledException. Each variant
 * pairs a message type (question, warning or error) with OK/Cancel or Yes/No buttons. Every
 * variant passes the matching affirmative value to confirm.
 */
package com.elrorio.util.gui.windows;

import com.elrorio.util.CancelledException;

import java.awt.Component;

import javax.swing.JOptionPane;

public class OptionDialogs {
	public static void confirmOkCancel(Component parentWindow, String message, String title) throws CancelledException {
		confirm(parentWindow, message, JOptionPane.QUESTION_MESSAGE, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.OK_OPTION);
	}
	
	public static void confirmYesNo(Component parentWindow, String message, String title) throws CancelledException {
		confirm(parentWindow, message, JOptionPane.QUESTION_MESSAGE, title, JOptionPane.YES_NO_OPTION, JOptionPane.YES_OPTION);
	}
	
	public static void confirmWarningOkCancel(Component parentWindow, String message, String title) throws CancelledException {
		confirm(parentWindow, message, JOptionPane.WARNING_MESSAGE, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.OK_OPTION);
	}
	
	public static void confirmWarning(Component parentWindow, String message, String title) throws CancelledException {
		confirm(parentWindow, message, JOptionPane.WARNING_MESSAGE, title, JOptionPane.YES_NO_OPTION, JOptionPane.YES_OPTION);
	}
	
	public static void confirmErrorOkCancel(Component parentWindow, String message, String title) throws CancelledException {
		confirm(parentWindow, message, JOptionPane.ERROR_MESSAGE, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.OK_OPTION);
	}
	
	public static void confirmError(Component parentWindow, String message, String title) throws CancelledException {
		confirm(parentWindow, message, JOptionPane.ERROR_MESSAGE, title, JOptionPane.YES_NO_OPTION, JOptionPane.YES_OPTION);
	}
	
	/**
	 * Argument order differs from showConfirmDialog, whose order is title, option, type. Any other
	 * return value is refused: clicking No returns NO_OPTION, which is not YES_OPTION, so
	 * CancelledException is thrown. Closing the window returns CLOSED_OPTION and is treated the
	 * same way.
	 */
	public static void confirm(Component parentWindow, String message, int type, String title, int option, int confirmValue) throws CancelledException {
		if (JOptionPane.showConfirmDialog(parentWindow, message, title, option, type) != confirmValue) {
			throw new CancelledException();
		}
	}

	private OptionDialogs() {
	}
}
