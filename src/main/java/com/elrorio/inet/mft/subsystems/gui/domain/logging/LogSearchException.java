/*
 * Checked exception built from DomainConnectionSettings; it carries no message or cause.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

class LogSearchException extends Exception {


	private LogSearchException() {
	}

	LogSearchException(DomainConnectionSettings settings) {
		this();
	}
}
