/*
 * Renames a local directory within its parent. The new name is resolved against the source's
 * parent, and LocalFiles.move does the rename without replacing an existing entry, so a taken name
 * makes Files.move throw.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.DirectoryField;

import java.io.File;

public class RenameDirectoryAction extends AbstractAction {

    protected String directory;
    protected String newName;

    public RenameDirectoryAction() {
        super("Rename Directory", "Gives a directory a new name.",
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("newName", new StringField(""), true, false));
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(directory);
        // newName is taken relative to the parent, so archive under /data/in yields /data/archive;
        // a name containing separators would point into a subdirectory.
        File target = new File(source.getParentFile(), newName);
        LocalFiles.move(source, target, false);
        resultMessage = String.format("Renamed %s to %s", source, target);
    }
}
