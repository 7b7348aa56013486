/*
 * Reports the outcome of DeleteWebThemeOperation: completion passes the deleted WebTheme,
 * otherwise the operation is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.WebTheme;

public interface ThemeOperationListener {
  void onComplete(DeleteWebThemeOperation deleteThemeOperation, WebTheme webTheme);
  void onCancel(DeleteWebThemeOperation deleteWebThemeOperation);
}
