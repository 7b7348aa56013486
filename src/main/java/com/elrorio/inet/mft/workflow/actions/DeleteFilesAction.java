/*
 * Deletes the plain files of one local directory whose names fully match a regular expression,
 * optionally only those last modified before a cutoff some days back. LocalFiles.matching picks
 * the candidates, and execute filters them by age and counts the deletions for the result message.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.IntegerField;

import java.io.File;
import java.nio.file.Files;

public class DeleteFilesAction extends AbstractAction {

    protected String directory;
    protected String regex;
    /**
     * Zero or less turns the age filter off; a positive value keeps files modified within that
     * many days.
     */
    protected int olderThanDays;

    public DeleteFilesAction() {
        super("Delete Files", "Deletes the files of a directory whose names match a regular expression, or those older than a number of days.",
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("regex", new StringField(".*"), false, false),
                new PropertyDescriptor("olderThanDays", new IntegerField(), false, false));
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setOlderThanDays(int olderThanDays) {
        this.olderThanDays = olderThanDays;
    }

    @Override
    protected void execute() throws Exception {
        // The multiplication runs in long, so large day counts don't overflow int; 7 days puts the
        // cutoff 604800000 ms before now.
        long limit = System.currentTimeMillis() - olderThanDays * 86400000L;
        int count = 0;
        for (File source : LocalFiles.matching(existing(directory), regex)) {
            // A file modified exactly at the cutoff is kept, since the test is strictly less than.
            if (olderThanDays <= 0 || source.lastModified() < limit) {
                Files.delete(source.toPath());
                count++;
            }
        }
        resultMessage = String.format("Deleted %d files in %s", count, directory);
    }
}
