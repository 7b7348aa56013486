/*
 * Appends the whole contents of one file to the end of another, creating the destination file if
 * it does not exist.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.FileField;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class AppendFileAction extends AbstractAction {

    protected String file;
    protected String destination;

    public AppendFileAction() {
        super("Append File", "Appends a file to the end of another.",
                new PropertyDescriptor("file", new FileField(), true, false),
                new PropertyDescriptor("destination", new FileField(), true, false));
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // The source is read fully into memory first; CREATE with APPEND adds to an existing
        // destination or starts a new one, but the destination's directory must already exist or
        // the write throws.
        Files.write(new File(destination).toPath(), Files.readAllBytes(source.toPath()),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        resultMessage = String.format("Appended %s to %s", source, destination);
    }
}
