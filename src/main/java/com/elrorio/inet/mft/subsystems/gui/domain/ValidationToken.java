/*
 * Empty type whose only use here is as the ignored constructor argument of KeyValidationException.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

class ValidationToken
{
}
