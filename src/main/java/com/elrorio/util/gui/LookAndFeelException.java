/*
 * Checked exception that LookAndFeelSetter throws, wrapping whatever failure occurred while a look
 * and feel was being installed.
 */
package com.elrorio.util.gui;

public class LookAndFeelException extends Exception {

	public LookAndFeelException() {
	}

	public LookAndFeelException(String message) {
		super(message);
	}

	public LookAndFeelException(String message, Throwable cause) {
		super(message, cause);
	}

	public LookAndFeelException(Throwable cause) {
		super(cause);
	}
}
