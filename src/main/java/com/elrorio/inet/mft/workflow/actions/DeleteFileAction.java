/*
 * Deletes one local file: the file setting goes through existing to a File, Files.delete removes
 * it, and the result message names it.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.FileField;

import java.io.File;
import java.nio.file.Files;

public class DeleteFileAction extends AbstractAction {

    protected String file;

    public DeleteFileAction() {
        super("Delete File", "Deletes a file.",
                new PropertyDescriptor("file", new FileField(), true, false));
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // Files.delete throws instead of returning false, for example DirectoryNotEmptyException
        // for a non-empty directory, so any failure fails the action.
        Files.delete(source.toPath());
        resultMessage = String.format("Deleted %s", source);
    }
}
