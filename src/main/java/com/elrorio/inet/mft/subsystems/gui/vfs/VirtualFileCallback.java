/*
 * Tells the caller either which descriptor a virtual file controller built on save, or that adding
 * was cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.VirtualFileDescriptor;

interface VirtualFileCallback {
    void descriptorAdded(VirtualFileController controller, VirtualFileDescriptor descriptor);

    void onAddCancelled(VirtualFileController controller);
}
