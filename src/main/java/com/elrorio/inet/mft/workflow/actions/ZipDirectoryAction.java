/*
 * Compresses a directory into a zip archive whose default name comes from the directory, placed
 * according to the destination property.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.ZipArchiver;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;

public class ZipDirectoryAction extends AbstractAction {

    protected String directory;
    protected String destination;

    public ZipDirectoryAction() {
        super("Zip Directory", "Puts a directory with all it holds into a zip archive.",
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
        // The default name is the directory name plus .zip, so reports gives reports.zip, and that
        // name is passed with the destination to destinationFor.
        File target = destinationFor(new File(source.getName() + ".zip"), destination);
        new ZipArchiver().zipToFile(source, target);
        resultMessage = String.format("Compressed %s to %s", source, target);
    }
}
