/*
 * Callback contract a dialog uses to report completion, a confirmed LogSearch, or cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;

public interface LogSearchActions {
	public void onCompleted();
	public void onConfirmed(LogSearch selection);
	public void onCancelled();
}
