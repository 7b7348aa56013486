/*
 * Moves instead of copying the files that the inherited regex copy action selects: transfer hands
 * each source, target and the overwrite flag to LocalFiles.move.
 */
package com.elrorio.inet.mft.workflow.actions;

import java.io.File;
import java.io.IOException;

public class MoveRegexFileAction extends CopyRegexFileAction {

    public MoveRegexFileAction() {
        super("Move Regex File", "Moves the files of a directory whose names match a regular expression.", "Moved");
    }

    @Override
    protected void transfer(File source, File target) throws IOException {
        LocalFiles.move(source, target, overwrite);
    }
}
