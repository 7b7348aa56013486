/*
 * Callbacks from the new-theme view to its controller for name edits, logo browsing, saving and
 * cancelling.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.urlbranding;

public interface ThemeEditorListener {

	void onNameChanged(NewThemeView view, String themeName);
	void onBrowse(NewThemeView editor);
	void onSave(NewThemeView editor);
	void onCancel(NewThemeView editor);
}
