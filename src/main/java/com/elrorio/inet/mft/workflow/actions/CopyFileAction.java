/*
 * Copies one file to a target resolved by destinationFor. Subclasses reuse the same properties and
 * execute by passing their own type, description and past-tense verb to the protected constructor
 * and overriding transfer.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.io.IOException;

public class CopyFileAction extends AbstractAction {

    protected String file;
    protected String destination;
    protected boolean overwrite;
    /**
     * The verb at the start of the result message, such as Copied.
     */
    private final String done;

    public CopyFileAction() {
        this("Copy File", "Copies a file to a directory or another file.", "Copied");
    }

    // a file action of the same properties: done names what transfer did, in the result message
    protected CopyFileAction(String type, String description, String done) {
        super(type, description,
                new PropertyDescriptor("file", new FileField(), true, false),
                new PropertyDescriptor("destination", new PathField(), true, false),
                new PropertyDescriptor("overwrite", new BooleanField(false), false, false));
        this.done = done;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        File target = destinationFor(source, destination);
        transfer(source, target);
        // With done Copied the message reads, for example, Copied /in/a.txt to /out/a.txt.
        resultMessage = String.format("%s %s to %s", done, source, target);
    }

    /**
     * The step subclasses override; the default copies and honors the overwrite setting.
     */
    protected void transfer(File source, File target) throws IOException {
        LocalFiles.copy(source, target, overwrite);
    }
}
