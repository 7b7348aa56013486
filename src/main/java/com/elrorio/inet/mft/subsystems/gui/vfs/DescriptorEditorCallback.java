/*
 * Reports an editor's result: the descriptor before and after the edit, or that the edit was
 * cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.VirtualFileDescriptor;

public interface DescriptorEditorCallback {
    void descriptorEdited(FileDescriptorEditor editor, VirtualFileDescriptor oldDescriptor, VirtualFileDescriptor newDescriptor);
    void onEditCancelled(FileDescriptorEditor editor);
}
