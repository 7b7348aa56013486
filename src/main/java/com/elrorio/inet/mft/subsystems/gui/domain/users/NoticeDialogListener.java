/*
 * Single callback that receives the NoticeDialog that raised an editor event.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

public interface NoticeDialogListener {
	void onEditorEvent(NoticeDialog source);
}
