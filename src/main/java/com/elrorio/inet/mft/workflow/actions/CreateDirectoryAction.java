/*
 * Creates a directory with any missing parents, succeeding as well when the directory already
 * exists.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.io.IOException;

public class CreateDirectoryAction extends AbstractAction {

    protected String directory;

    public CreateDirectoryAction() {
        super("Create Directory", "Creates a directory and the directories above it.",
                new PropertyDescriptor("directory", new PathField(), true, false));
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    @Override
    protected void execute() throws Exception {
        File target = new File(directory);
        // mkdirs returns false both when the directory exists and when creating it fails;
        // isDirectory tells these apart, so an existing plain file at that path fails.
        if (!target.mkdirs() && !target.isDirectory()) {
            throw new IOException("Cannot create directory: " + target);
        }
        resultMessage = String.format("Created %s", target);
    }
}
