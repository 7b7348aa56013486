package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.FileField;
import com.elrorio.util.reflection.types.PathField;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class GzipFileAction extends AbstractAction {

    protected String file;
    protected String destination;
    protected boolean deleteSource;

    public GzipFileAction() {
        super("Gzip File", "Compresses a file with gzip.",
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
        File target = destination == null || destination.isEmpty() ? new File(source.getPath() + ".gz")
                : destinationFor(new File(source.getName() + ".gz"), destination);
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(target))) {
            Files.copy(source.toPath(), out);
        }
        if (deleteSource) {
            Files.delete(source.toPath());
        }
        resultMessage = String.format("Compressed %s to %s", source, target);
    }
}
