package com.elrorio.util.gui.tools;

import com.elrorio.util.Listener;

public interface ColumnSortable extends Listener {

  /**
   * Sets the current sort state.
   * @param sortState the current sort state
   */
  void setSortState(ComponentProperty sortState);

}
