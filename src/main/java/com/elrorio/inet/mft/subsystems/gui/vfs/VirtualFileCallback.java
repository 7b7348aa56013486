package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.VirtualFileDescriptor;

interface VirtualFileCallback {
    void onSaved(VirtualFileController controller, VirtualFileDescriptor descriptor);

    void onCancelled(VirtualFileController controller);
}
