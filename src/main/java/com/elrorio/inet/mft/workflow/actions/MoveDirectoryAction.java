/*
 * Moves a local directory to a target derived from the destination setting, without replacing an
 * existing target, and reports both paths. The source goes through existing, destinationFor
 * computes the target, and LocalFiles.move runs with overwrite off, so an existing target makes
 * Files.move throw.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;

public class MoveDirectoryAction extends AbstractAction {

    protected String directory;
    protected String destination;

    public MoveDirectoryAction() {
        super("Move Directory", "Moves a directory with all it holds.",
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("destination", new PathField(), true, false));
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(directory);
        File target = destinationFor(source, destination);
        // Files.move relocates the directory as one entry; moving a non-empty directory to another
        // file store may fail instead of copying its contents.
        LocalFiles.move(source, target, false);
        resultMessage = String.format("Moved %s to %s", source, target);
    }
}
