/*
 * Compresses one file into a zip archive, either beside the file or at a destination, and can
 * delete the file afterwards. The protected constructor declares the three properties, so
 * UnzipFileAction, which overrides execute, shares them.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.ZipArchiver;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;

public class ZipFileAction extends AbstractAction {

    protected String file;
    protected String destination;
    protected boolean deleteSource;

    public ZipFileAction() {
        this("Zip File", "Puts a file into a zip archive.");
    }

    // a file action of the same properties, which its execute works out in its own way
    protected ZipFileAction(String type, String description) {
        super(type, description,
                new PropertyDescriptor("file", new FileField(), true, false),
                new PropertyDescriptor("destination", new PathField(), false, false),
                new PropertyDescriptor("deleteSource", new BooleanField(false), false, false));
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDeleteSource(boolean deleteSource) {
        this.deleteSource = deleteSource;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        File target = destination == null || destination.isEmpty() ? new File(source.getPath() + ".zip")
                : destinationFor(new File(source.getName() + ".zip"), destination);
        new ZipArchiver().zipToFile(source, target);
        if (deleteSource) {
            // This runs only after zipToFile returns, so a failed compression keeps the source
            // file.
            source.delete();
        }
        resultMessage = String.format("Compressed %s to %s", source, target);
    }
}
