/*
 * Deletes a local directory tree. The directory setting goes through existing to a File,
 * LocalFiles.delete removes it with everything under it, and the result message names the path.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.DirectoryField;

import java.io.File;

public class DeleteDirectoryAction extends AbstractAction {

    protected String directory;

    public DeleteDirectoryAction() {
        super("Delete Directory", "Deletes a directory with all it holds.",
                new PropertyDescriptor("directory", new DirectoryField(""), true, false));
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    @Override
    protected void execute() throws Exception {
        File target = existing(directory);
        // LocalFiles.delete removes children before their parents, so a failure partway leaves
        // part of the tree and skips the result message.
        LocalFiles.delete(target);
        resultMessage = String.format("Deleted %s", target);
    }
}
