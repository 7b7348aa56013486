/*
 * Single callback telling a listener that the given domain panel has changed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

public interface DomainPanelListener
{
	void panelChanged(DomainPanel panel);
}
