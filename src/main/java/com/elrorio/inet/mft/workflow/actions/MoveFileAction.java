package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;

public class MoveFileAction extends AbstractAction {

    protected String file;
    protected String destination;
    protected boolean overwrite;

    public MoveFileAction() {
        super("Move File", "Moves a file to a directory or another file.",
                new PropertyDescriptor("file", new FileField(), true, false),
                new PropertyDescriptor("destination", new PathField(), true, false),
                new PropertyDescriptor("overwrite", new BooleanField(false), false, false));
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
        LocalFiles.move(source, target, overwrite);
        resultMessage = String.format("Moved %s to %s", source, target);
    }
}
