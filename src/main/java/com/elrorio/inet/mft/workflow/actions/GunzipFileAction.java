/*
 * Expands a gzip file next to itself or into a destination, dropping a .gz suffix from the name,
 * and can delete the compressed source afterwards.
 */
package com.elrorio.inet.mft.workflow.actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.GZIPInputStream;

public class GunzipFileAction extends ZipFileAction {

    public GunzipFileAction() {
        super("Gunzip File", "Expands a gzip file.");
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // A name ending in .gz loses the suffix, so data.csv.gz gives data.csv; any other name
        // gets .out added, so the output name differs from the source name.
        String name = source.getName().endsWith(".gz") ? source.getName().substring(0, source.getName().length() - 3)
                : source.getName() + ".out";
        File target = destination == null || destination.isEmpty() ? new File(source.getParentFile(), name)
                : destinationFor(new File(name), destination);
        try (InputStream in = new GZIPInputStream(new FileInputStream(source))) {
            // REPLACE_EXISTING lets a rerun overwrite a file expanded earlier.
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The source is deleted only after the copy has finished and the stream has closed.
        if (deleteSource) {
            Files.delete(source.toPath());
        }
        resultMessage = String.format("Expanded %s to %s", source, target);
    }
}
