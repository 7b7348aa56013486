/*
 * Callbacks from WebThemeStoreOperation: onSucceeded carries the stored theme, and onFinished
 * follows cancellation or a dismissed error dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.WebTheme;

public interface WebThemeStoreOperationListener {
    void onSucceeded(WebThemeStoreOperation source, WebTheme theme);

    void onFinished(WebThemeStoreOperation source);
}
