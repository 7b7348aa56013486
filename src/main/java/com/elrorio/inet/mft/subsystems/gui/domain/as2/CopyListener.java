/*
 * Callbacks reporting whether a ClipboardCopier's copy finished or failed.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.as2;

public interface CopyListener {

    void onCopyDone(ClipboardCopier copier);

    void onCopyError(ClipboardCopier copier);
}
