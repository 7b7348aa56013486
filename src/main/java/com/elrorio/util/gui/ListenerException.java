/*
 * Checked exception for listener failures, declared by NamedValueListener.handle; its constructors
 * pass the message and cause to Exception unchanged.
 */
package com.elrorio.util.gui;

public class ListenerException extends Exception {

	public ListenerException() {
	}

	public ListenerException(String message) {
		super(message);
	}

	public ListenerException(String message, Throwable cause) {
		super(message, cause);
	}

	public ListenerException(Throwable cause) {
		super(cause);
	}
}
