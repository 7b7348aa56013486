/*
 * Single-method contract for any object that can be told to refresh.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

public interface Refreshable {
	
	public void refresh();
}
