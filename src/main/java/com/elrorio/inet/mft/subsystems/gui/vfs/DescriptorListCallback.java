/*
 * Receives the list panel's requests; the moves take the row index, while edit and delete take the
 * selected descriptor.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.VirtualFileDescriptor;

public interface DescriptorListCallback {
    void moveUp(int index);
    void moveDown(int index);
    void add();
    void edit(VirtualFileDescriptor descriptor);
    void delete(VirtualFileDescriptor descriptor);
}
