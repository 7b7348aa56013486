/*
 * Checked exception signalling that the key settings are incomplete; the token passed to the
 * constructor is ignored.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

class KeyValidationException extends Exception
{
	private KeyValidationException()
	{
	}

	KeyValidationException(ValidationToken value)
	{
		this();
	}
}
