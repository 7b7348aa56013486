/*
 * Keeps an ordered, editable list of virtual file descriptors and mirrors every change into the
 * ConstantFlags view. open copies the given descriptors into a linked list and pushes it to the
 * view; moves, adds, edits and deletes change that list in place and push it again. Adding,
 * editing and deleting are handed to VirtualFileController, FileDescriptorEditor and
 * DeleteConfirmer, which call back into this object through the interfaces it implements. context,
 * domainModel and descriptors are set only by open and cleared by clear, so list operations need
 * an open that has not been cleared.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.mft.subsystems.gui.AccountContext;
import com.elrorio.inet.mft.subsystems.gui.domain.SelectionLists;
import com.elrorio.inet.vfs.VirtualFileDescriptor;
import com.elrorio.util.Checks;
import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.gui.clipboard.ClipboardContextMenu;

import java.awt.Component;
import java.util.List;

public class DescriptorListController implements DescriptorListCallback, VirtualFileCallback,
        DescriptorEditorCallback, DescriptorListener {

    private final ConstantFlags listener;
    private final VirtualFileController adder;
    private final FileDescriptorEditor editor;
    private final DeleteConfirmer deleteConfirmer;
    private AccountContext context;
    private SelectionLists domainModel;
    private List<VirtualFileDescriptor> descriptors;

    public static DescriptorListController create(Component resourcesParent, ClipboardContextMenu clipboard, ConstantFlags listener) {
        return new DescriptorListController(
                listener,
                VirtualFileController.create(resourcesParent, clipboard),
                FileDescriptorEditor.create(resourcesParent, clipboard),
                new DeleteConfirmer(resourcesParent));
    }

    public DescriptorListController(ConstantFlags listener,
                                    VirtualFileController adder,
                                    FileDescriptorEditor editor,
                                    DeleteConfirmer deleteConfirmer) {
        Checks.checkNotNull(listener);
        this.listener = listener;
        Checks.checkNotNull(adder);
        this.adder = adder;
        Checks.checkNotNull(editor);
        this.editor = editor;
        Checks.checkNotNull(deleteConfirmer);
        this.deleteConfirmer = deleteConfirmer;
    }

    public void open(AccountContext context, SelectionLists domainModel, VirtualFileDescriptor ... descriptors) {
        Checks.checkNotNull(context);
        this.context = context;
        Checks.checkNotNull(domainModel);
        this.domainModel = domainModel;
        // Copies the varargs into a mutable linked list; this same list object is later handed to
        // the view and to the adder.
        this.descriptors = CollectionUtils2.linkedListOf(descriptors);
        listener.open(this);
        listener.setDescriptors(this.descriptors);
    }

    /**
     * Closes the view and drops the per-session state; list operations after this fail until open
     * runs again.
     */
    public void clear() {
        listener.close();
        context = null;
        domainModel = null;
        descriptors = null;
    }

    /**
     * Swaps the entry at index with the one above it, so index must be at least 1, or get(index -
     * 1) throws. Example: [a, b, c] with index 2 becomes [a, c, b].
     */
    public void moveUp(int index) {
        VirtualFileDescriptor descriptor = descriptors.get(index);
        VirtualFileDescriptor previous = descriptors.get(index - 1);
        descriptors.set(index, previous);
        descriptors.set(index - 1, descriptor);
        listener.setDescriptors(descriptors);
    }

    /**
     * Mirror of moveUp, so index must be below size - 1. Example: [a, b, c] with index 0 becomes
     * [b, a, c].
     */
    public void moveDown(int index) {
        VirtualFileDescriptor descriptor = descriptors.get(index);
        VirtualFileDescriptor next = descriptors.get(index + 1);
        descriptors.set(index, next);
        descriptors.set(index + 1, descriptor);
        listener.setDescriptors(descriptors);
    }

    public void add() {
        // The adder receives the live list itself; a new descriptor arrives later in
        // descriptorAdded.
        adder.initialize(this, context, domainModel, descriptors);
    }

    public void edit(VirtualFileDescriptor descriptor) {
        editor.open(this, context, domainModel, descriptor);
    }

    public void delete(VirtualFileDescriptor descriptor) {
        // The confirmer waits on its modal dialog and then calls descriptorDeleted or
        // onDeleteCancelled on this object.
        deleteConfirmer.confirmDelete(this, descriptor);
    }

    public void descriptorAdded(VirtualFileController resourceController, VirtualFileDescriptor descriptor) {
        descriptors.add(descriptor);
        listener.setDescriptors(descriptors);
    }

    public void onAddCancelled(VirtualFileController resourceController) {}

    public void descriptorEdited(FileDescriptorEditor resourcePermissionsEditor, VirtualFileDescriptor oldDescriptor, VirtualFileDescriptor newDescriptor) {
        // The old entry is found by equals and must still be in the list; otherwise indexOf gives
        // -1 and set throws.
        int index = descriptors.indexOf(oldDescriptor);
        descriptors.set(index, newDescriptor);
        listener.setDescriptors(descriptors);
    }

    public void onEditCancelled(FileDescriptorEditor resourcePermissionsEditor) {}

    public void descriptorDeleted(VirtualFileDescriptor fileDescriptor) {
        // Only the first element equal to the descriptor is removed; an absent one leaves the list
        // unchanged, yet the view is still refreshed.
        descriptors.remove(fileDescriptor);
        listener.setDescriptors(descriptors);
    }

    public void onDeleteCancelled() {}

    public VirtualFileDescriptor[] getDescriptors() {
        // Returns a new array, so changes to it do not reach the list.
        return descriptors.toArray(new VirtualFileDescriptor[descriptors.size()]);
    }
}
