/*
 * Callback for a paged view: a switch to a given page, or a refresh request.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

public interface PageListener {
	
	public void onPageChanged(int page);
	public void onRefresh();
}
