/*
 * Zips the files of a configured directory whose names match a pattern into one archive, can then
 * delete those files, and reports how many it compressed. The workflow fills the four properties
 * declared in the constructor through the setters before execute runs. execute builds the list of
 * matches once, and that same list drives the zipping, the deleting and the count.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.ZipArchiver;
import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.FileField;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class ZipRegexFileAction extends AbstractAction {

    protected String directory;
    protected String regex;
    protected String destination;
    protected boolean deleteSource;

    public ZipRegexFileAction() {
        super("Zip Regex File", "Puts the files of a directory whose names match a regular expression into a zip archive.",
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("regex", new StringField(""), true, false),
                new PropertyDescriptor("destination", new FileField(), true, false),
                new PropertyDescriptor("deleteSource", new BooleanField(false), false, false));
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

    public void setDeleteSource(boolean deleteSource) {
        this.deleteSource = deleteSource;
    }

    @Override
    protected void execute() throws Exception {
        // The list taken here is reused for the archive, the deletions and the message. So only
        // files that went into the archive can be deleted, and the count is the number archived.
        List<File> files = LocalFiles.matching(existing(directory), regex);
        new ZipArchiver().zipFiles(new File(destination), new Vector<File>(files));
        if (deleteSource) {
            for (File source : files) {
                // The result of delete is not checked. The message below counts files compressed,
                // not files removed.
                source.delete();
            }
        }
        resultMessage = String.format("Compressed %d files to %s", files.size(), destination);
    }
}
