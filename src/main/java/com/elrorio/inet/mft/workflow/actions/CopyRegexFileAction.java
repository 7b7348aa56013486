/*
 * Copies each file that LocalFiles.matching finds in a directory for a regular expression into a
 * destination directory, keeping each file's name. Subclasses reuse the properties and the loop by
 * passing their own type, description and verb to the protected constructor and overriding
 * transfer.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.DirectoryField;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CopyRegexFileAction extends AbstractAction {

    protected String directory;
    protected String regex;
    protected String destination;
    protected boolean overwrite;
    private final String done;

    public CopyRegexFileAction() {
        this("Copy Regex File", "Copies the files of a directory whose names match a regular expression.", "Copied");
    }

    // a regex file action of the same properties: done names what transfer did, in the result message
    protected CopyRegexFileAction(String type, String description, String done) {
        super(type, description,
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("regex", new StringField(""), true, false),
                new PropertyDescriptor("destination", new DirectoryField(""), true, false),
                new PropertyDescriptor("overwrite", new BooleanField(false), false, false));
        this.done = done;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    @Override
    protected void execute() throws Exception {
        // The source directory goes through existing before any file is matched.
        List<File> files = LocalFiles.matching(existing(directory), regex);
        for (File source : files) {
            // existing(destination) runs once per file, so with no matching files the destination
            // is never checked; if one transfer throws, files already handled stay where they
            // went.
            transfer(source, new File(existing(destination), source.getName()));
        }
        // Counts the matched files and shows the destination as given: three matches read Copied 3
        // files to the destination text.
        resultMessage = String.format("%s %d files to %s", done, files.size(), destination);
    }

    /**
     * The step subclasses override; the default copies and honors the overwrite setting.
     */
    protected void transfer(File source, File target) throws IOException {
        LocalFiles.copy(source, target, overwrite);
    }
}
