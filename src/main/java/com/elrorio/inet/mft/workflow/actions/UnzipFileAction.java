/*
 * Expands a zip archive into a directory, reusing the file, destination and deleteSource
 * properties of ZipFileAction.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.ZipArchiver;

import java.io.File;

public class UnzipFileAction extends ZipFileAction {

    public UnzipFileAction() {
        super("Unzip File", "Expands a zip archive into a directory.");
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(file);
        // An empty destination means the archive's own directory, so /in/a.zip expands into /in.
        File target = destination == null || destination.isEmpty() ? source.getParentFile() : new File(destination);
        target.mkdirs();
        new ZipArchiver().unzipTo(source, target);
        if (deleteSource) {
            // The archive is deleted only once unzipTo has returned without throwing.
            source.delete();
        }
        resultMessage = String.format("Expanded %s into %s", source, target);
    }
}
