/*
 * Compresses a local file with gzip into a .gz file beside it or in a destination, and can delete
 * the source afterwards.
 */
package com.elrorio.inet.mft.workflow.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class GzipFileAction extends ZipFileAction {

    public GzipFileAction() {
        super("Gzip File", "Compresses a file with gzip.");
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // With no destination, data.csv becomes data.csv.gz in the same directory.
        File target = destination == null || destination.isEmpty() ? new File(source.getPath() + ".gz")
                : destinationFor(new File(source.getName() + ".gz"), destination);
        // FileOutputStream replaces an existing target. Closing the gzip stream writes the
        // trailer, so the try block ends before the source can be deleted.
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(target))) {
            Files.copy(source.toPath(), out);
        }
        if (deleteSource) {
            Files.delete(source.toPath());
        }
        resultMessage = String.format("Compressed %s to %s", source, target);
    }
}
