/*
 * Builds a dialog of ten permission check boxes with OK and Cancel buttons. Each box is exposed
 * through two getter and setter pairs, getX/setX and isXAllowed/setXAllowed, and both pairs read
 * and write the same box. show, or open, which only calls it, stores the listener, centres the
 * dialog over its owner window and makes it visible. close, or reset, which only calls it, hides
 * the dialog without touching the boxes. OK and Cancel are wired to listener objects holding this
 * panel, and actionAccept and actionCancel forward to the stored PermissionsPanelListener.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class PermissionsPanel {

    private final JDialog dialog;
    private final JCheckBox fileDownloading = new JCheckBox("File downloading");
    private final JCheckBox fileUploading = new JCheckBox("File uploading");
    private final JCheckBox fileDeletion = new JCheckBox("File deletion");
    private final JCheckBox fileAppending = new JCheckBox("File appending");
    private final JCheckBox fileListing = new JCheckBox("File listing");
    private final JCheckBox fileRenaming = new JCheckBox("File renaming");
    private final JCheckBox directoriesListing = new JCheckBox("Directories listing");
    private final JCheckBox directoryMaking = new JCheckBox("Directory making");
    private final JCheckBox directoryDeletion = new JCheckBox("Directory deletion");
    private final JCheckBox subdirectoriesBrowsing = new JCheckBox("Subdirectories browsing");
    private PermissionsPanelListener listener;

    public PermissionsPanel(Component parent) {
        // The owner is the window that contains parent, or none when parent is null. show centres
        // the dialog over that owner.
        dialog = new JDialog(parent == null ? null : SwingUtilities.getWindowAncestor(parent), "Permissions");
        // GridLayout(0, 2) fixes two columns and adds rows as needed. The ten boxes fill five
        // rows, left to right, in the order they are added.
        JPanel boxes = new JPanel(new GridLayout(0, 2));
        boxes.add(fileDownloading);
        boxes.add(fileUploading);
        boxes.add(fileDeletion);
        boxes.add(fileAppending);
        boxes.add(fileListing);
        boxes.add(fileRenaming);
        boxes.add(directoriesListing);
        boxes.add(directoryMaking);
        boxes.add(directoryDeletion);
        boxes.add(subdirectoriesBrowsing);
        JButton ok = new JButton("OK");
        ok.addActionListener(new PermissionsAcceptActionListener(this));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new PermissionsCancelActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(boxes, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
    }

    /**
     * Stores the listener before showing, so that the buttons, which can only be used while the
     * dialog is visible, find it set. A second call replaces the listener.
     */
    public void show(PermissionsPanelListener listener) {
        this.listener = listener;
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public void open(PermissionsPanelListener listener) {
        show(listener);
    }

    /**
     * Hides without clearing any box, so the next show presents the last state.
     */
    public void close() {
        dialog.setVisible(false);
    }

    /**
     * Only hides the dialog, by way of close. No box is unchecked.
     */
    public void reset() {
        close();
    }

    /**
     * Recomputes the dialog size from the preferred sizes of its contents and leaves visibility
     * unchanged.
     */
    public void refresh() {
        dialog.pack();
    }

    /**
     * Needs show or open to have stored a listener first. Otherwise it throws
     * NullPointerException.
     */
    void actionAccept() {
        listener.onPermissionsChanged(this);
    }

    /**
     * Same precondition as actionAccept: it throws NullPointerException if no listener is stored
     * yet.
     */
    void actionCancel() {
        listener.onPermissionsCancelled(this);
    }

    /**
     * Reads the File downloading box. True means it is checked.
     */
    public boolean getFileDownloading() {
        return fileDownloading.isSelected();
    }

    /**
     * Changes only this check box. It does not call the stored listener.
     */
    public void setFileDownloading(boolean allowed) {
        fileDownloading.setSelected(allowed);
    }

    /**
     * Reads the same box as getFileDownloading, so the two always agree.
     */
    public boolean isFileDownloadingAllowed() {
        return fileDownloading.isSelected();
    }

    /**
     * Writes the same box as setFileDownloading, so the later of the two calls wins.
     */
    public void setFileDownloadingAllowed(boolean allowed) {
        fileDownloading.setSelected(allowed);
    }

    /**
     * Reads the File uploading box.
     */
    public boolean getFileUploading() {
        return fileUploading.isSelected();
    }

    public void setFileUploading(boolean allowed) {
        fileUploading.setSelected(allowed);
    }

    /**
     * Reads the same box as getFileUploading, so the two always agree.
     */
    public boolean isFileUploadingAllowed() {
        return fileUploading.isSelected();
    }

    /**
     * Writes the same box as setFileUploading, so the later of the two calls wins.
     */
    public void setFileUploadingAllowed(boolean allowed) {
        fileUploading.setSelected(allowed);
    }

    /**
     * Reads the File deletion box.
     */
    public boolean getFileDeletion() {
        return fileDeletion.isSelected();
    }

    public void setFileDeletion(boolean allowed) {
        fileDeletion.setSelected(allowed);
    }

    /**
     * Reads the same box as getFileDeletion.
     */
    public boolean isFileDeletionAllowed() {
        return fileDeletion.isSelected();
    }

    /**
     * Writes the same box as setFileDeletion.
     */
    public void setFileDeletionAllowed(boolean allowed) {
        fileDeletion.setSelected(allowed);
    }

    /**
     * Reads the File appending box.
     */
    public boolean getFileAppending() {
        return fileAppending.isSelected();
    }

    public void setFileAppending(boolean allowed) {
        fileAppending.setSelected(allowed);
    }

    /**
     * Reads the same box as getFileAppending.
     */
    public boolean isFileAppendingAllowed() {
        return fileAppending.isSelected();
    }

    /**
     * Writes the same box as setFileAppending.
     */
    public void setFileAppendingAllowed(boolean allowed) {
        fileAppending.setSelected(allowed);
    }

    /**
     * Reads the File listing box, which is a separate box from Directories listing.
     */
    public boolean getFileListing() {
        return fileListing.isSelected();
    }

    public void setFileListing(boolean allowed) {
        fileListing.setSelected(allowed);
    }

    /**
     * Reads the same box as getFileListing.
     */
    public boolean isFileListingAllowed() {
        return fileListing.isSelected();
    }

    /**
     * Writes the same box as setFileListing.
     */
    public void setFileListingAllowed(boolean allowed) {
        fileListing.setSelected(allowed);
    }

    /**
     * Reads the File renaming box.
     */
    public boolean getFileRenaming() {
        return fileRenaming.isSelected();
    }

    public void setFileRenaming(boolean allowed) {
        fileRenaming.setSelected(allowed);
    }

    /**
     * Reads the same box as getFileRenaming.
     */
    public boolean isFileRenamingAllowed() {
        return fileRenaming.isSelected();
    }

    /**
     * Writes the same box as setFileRenaming.
     */
    public void setFileRenamingAllowed(boolean allowed) {
        fileRenaming.setSelected(allowed);
    }

    /**
     * Reads the Directories listing box. It is independent of File listing, so the two can differ.
     */
    public boolean getDirectoriesListing() {
        return directoriesListing.isSelected();
    }

    public void setDirectoriesListing(boolean allowed) {
        directoriesListing.setSelected(allowed);
    }

    /**
     * Reads the same box as getDirectoriesListing.
     */
    public boolean isDirectoriesListingAllowed() {
        return directoriesListing.isSelected();
    }

    /**
     * Writes the same box as setDirectoriesListing.
     */
    public void setDirectoriesListingAllowed(boolean allowed) {
        directoriesListing.setSelected(allowed);
    }

    /**
     * Reads the Directory making box.
     */
    public boolean getDirectoryMaking() {
        return directoryMaking.isSelected();
    }

    public void setDirectoryMaking(boolean allowed) {
        directoryMaking.setSelected(allowed);
    }

    /**
     * Reads the same box as getDirectoryMaking.
     */
    public boolean isDirectoryMakingAllowed() {
        return directoryMaking.isSelected();
    }

    /**
     * Writes the same box as setDirectoryMaking.
     */
    public void setDirectoryMakingAllowed(boolean allowed) {
        directoryMaking.setSelected(allowed);
    }

    /**
     * Reads the Directory deletion box, which is a separate box from File deletion.
     */
    public boolean getDirectoryDeletion() {
        return directoryDeletion.isSelected();
    }

    public void setDirectoryDeletion(boolean allowed) {
        directoryDeletion.setSelected(allowed);
    }

    /**
     * Reads the same box as getDirectoryDeletion.
     */
    public boolean isDirectoryDeletionAllowed() {
        return directoryDeletion.isSelected();
    }

    /**
     * Writes the same box as setDirectoryDeletion.
     */
    public void setDirectoryDeletionAllowed(boolean allowed) {
        directoryDeletion.setSelected(allowed);
    }

    /**
     * Reads the Subdirectories browsing box.
     */
    public boolean getSubdirectoriesBrowsing() {
        return subdirectoriesBrowsing.isSelected();
    }

    public void setSubdirectoriesBrowsing(boolean allowed) {
        subdirectoriesBrowsing.setSelected(allowed);
    }

    /**
     * Reads the same box as getSubdirectoriesBrowsing.
     */
    public boolean isSubdirectoriesBrowsingAllowed() {
        return subdirectoriesBrowsing.isSelected();
    }

    /**
     * Writes the same box as setSubdirectoriesBrowsing. The later of the two setter calls wins.
     */
    public void setSubdirectoriesBrowsingAllowed(boolean allowed) {
        subdirectoriesBrowsing.setSelected(allowed);
    }
}
