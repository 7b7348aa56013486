package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.VirtualFileDescriptor;

public interface DescriptorListener {
    void descriptorDeleted(VirtualFileDescriptor fileDescriptor);
    void onDeleteCancelled();
}
