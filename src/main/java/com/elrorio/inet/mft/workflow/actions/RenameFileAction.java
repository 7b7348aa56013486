/*
 * Gives a local file a new name inside its own directory, can replace a file that already has that
 * name, and reports the old and new paths.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.FileField;

import java.io.File;

public class RenameFileAction extends AbstractAction {

    protected String file;
    protected String newName;
    /**
     * False by default; an existing target then makes the move throw instead of being replaced.
     */
    protected boolean overwrite;

    public RenameFileAction() {
        super("Rename File", "Gives a file a new name in its directory.",
                new PropertyDescriptor("file", new FileField(), true, false),
                new PropertyDescriptor("newName", new StringField(""), true, false),
                new PropertyDescriptor("overwrite", new BooleanField(false), false, false));
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // A source path without a parent gives a null parent, and the new name then resolves
        // against the working directory.
        File target = new File(source.getParentFile(), newName);
        LocalFiles.move(source, target, overwrite);
        resultMessage = String.format("Renamed %s to %s", source, target);
    }
}
