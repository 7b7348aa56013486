package com.elrorio.inet.mft.subsystems.gui.operation;

/**
 * Account Listener interface for send file operation results
 */
public interface AccountListener {

	/**
	 * Operation succeeded;
	 * 
	 * @param operation
	 *            the operation
	 */
	void onSuccess(SendTradingPartnerFileOperation operation);

	/**
	 * Operation failed.
	 * 
	 * @param operation
	 *            the operation
	 */
	void onFailure(SendTradingPartnerFileOperation operation);
}
