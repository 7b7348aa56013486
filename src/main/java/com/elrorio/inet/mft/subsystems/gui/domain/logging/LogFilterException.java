/*
 * Checked exception built from a LogFilterFailure; it carries no message or cause.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

class LogFilterException extends Exception {


	private LogFilterException() {
	}

	LogFilterException(LogFilterFailure failure) {
		this();
	}
}
