/*
 * Callback contract for failover view events: a selection, and row insertion or removal, each
 * passing the view and a row count.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

public interface FailoverEditListener {

  void onSelect(FailoverView view);

  void onRowInserted(FailoverView view, int rowCount);

  void onRowRemoved(FailoverView view, int rowCount);

}
