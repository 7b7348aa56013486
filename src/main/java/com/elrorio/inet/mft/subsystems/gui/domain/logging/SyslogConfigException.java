/*
 * Checked exception raised when syslog settings fail validation; it carries no message or cause.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

class SyslogConfigException extends Exception {

	private SyslogConfigException() {
	}

	SyslogConfigException(ValidationFailure validationfailure1) {
		this();
	}
}
