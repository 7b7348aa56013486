/*
 * View contract for the log search list: refresh itself, show, edit or delete one search, and
 * display an error message.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

import com.elrorio.inet.mft.LogSearch;

public interface LogSearchView {
	
	public void refreshView();
	public void showSearch(LogSearch search);
	public void editSearch(LogSearch search);
	public void showError(String message);
	public void deleteSearch(LogSearch search);

}
