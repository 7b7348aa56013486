/*
 * Moves instead of copying: it keeps the inherited copy action and only replaces transfer, which
 * passes the source, the target and the inherited overwrite flag to LocalFiles.move.
 */
package com.elrorio.inet.mft.workflow.actions;

import java.io.File;
import java.io.IOException;

public class MoveFileAction extends CopyFileAction {

    public MoveFileAction() {
        super("Move File", "Moves a file to a directory or another file.", "Moved");
    }

    @Override
    protected void transfer(File source, File target) throws IOException {
        LocalFiles.move(source, target, overwrite);
    }
}
