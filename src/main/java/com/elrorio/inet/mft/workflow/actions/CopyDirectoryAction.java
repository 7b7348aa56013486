/*
 * Copies a directory tree to a destination resolved by destinationFor against the source, with
 * LocalFiles.copy doing the copying and the overwrite setting passed through to it.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;

public class CopyDirectoryAction extends AbstractAction {

    protected String directory;
    protected String destination;
    /**
     * False unless the overwrite parameter is set, and passed unchanged to LocalFiles.copy.
     */
    protected boolean overwrite;

    public CopyDirectoryAction() {
        super("Copy Directory", "Copies a directory with all it holds.",
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("destination", new PathField(), true, false),
                new PropertyDescriptor("overwrite", new BooleanField(false), false, false));
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(directory);
        File target = destinationFor(source, destination);
        // The source is checked by existing before anything is copied; the target is whatever
        // destinationFor makes of the destination.
        LocalFiles.copy(source, target, overwrite);
        resultMessage = String.format("Copied %s to %s", source, target);
    }
}
