package com.elrorio.util.gui.tools;

import com.elrorio.util.Listener;

public interface ColumnFilterable extends Listener {

  /**
   * Sets the state of this filter to the current language.
   *
   * @param currLocale the current language
   */
  void setFilterState(LocaleProperty currLocale);
}
