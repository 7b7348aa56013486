/*
 * Callbacks for a path chooser: cancelled, a path chosen, and the chooser closed.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

public interface PathFieldListener {
    void onPathSelectionCancelled();
    void onPathSelected(String path);
    void onPathChooserClosed();
}
