/*
 * Interprets a line-based transfer script against an open FileTransfer. run splits the script into
 * lines and each line into whitespace-separated words, then maps the lowercased first word to one
 * transfer call. Relative local paths resolve against the transfer's current local directory, so
 * an lcd changes where later get and put read and write. Deletes and renames raise count, and get
 * and put go through download and upload.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.filetransfer.FileTransfer;
import com.elrorio.filetransfer.FileTransferException;

import java.io.File;

/**
 * Runs a script of transfer commands, one a line, on a server of the protocol chosen: <tt>cd</tt>, <tt>lcd</tt>,
 * <tt>mkdir</tt>, <tt>rmdir</tt>, <tt>delete</tt>, <tt>rename</tt>, <tt>get</tt> and <tt>put</tt>; <tt>#</tt> starts a
 * comment.
 */
public class FileTransferScriptAction extends AbstractRemoteAction {

    public FileTransferScriptAction() {
        super(null, Operation.SCRIPT);
    }

    @Override
    protected void run(FileTransfer transfer) throws Exception {
        for (String line : script.split("\\r?\\n")) {
            String[] words = line.trim().split("\\s+");
            // Only the command is lowercased; arguments keep their case. A blank line splits into
            // one empty word, which the next check skips.
            String command = words[0].toLowerCase();
            if (command.isEmpty() || command.startsWith("#")) {
                continue;
            }
            // rename needs two arguments and every other command needs one; extra words are
            // ignored, so a path can't contain spaces.
            if (words.length < (command.equals("rename") ? 3 : 2)) {
                throw new FileTransferException("missing argument: " + line);
            }
            if (command.equals("cd")) {
                transfer.setDir(words[1]);
            } else if (command.equals("lcd")) {
                transfer.setLocalDir(local(transfer, words[1]));
            } else if (command.equals("mkdir")) {
                transfer.makeDir(words[1]);
            } else if (command.equals("rmdir")) {
                transfer.deleteDir(words[1], true);
            } else if (command.equals("delete")) {
                transfer.deleteFile(words[1]);
                count++;
            } else if (command.equals("rename")) {
                transfer.renameFile(words[1], words[2]);
                count++;
            } else if (command.equals("get")) {
                // The local file takes the name that name derives from the remote path, placed by
                // local.
                download(transfer, words[1], local(transfer, name(words[1])));
            } else if (command.equals("put")) {
                upload(transfer, local(transfer, words[1]), name(words[1]));
            } else {
                throw new FileTransferException("unknown command: " + line);
            }
        }
    }

    /**
     * Keeps an absolute path as given and resolves a relative one against the transfer's local
     * directory; data/in.txt under /work becomes /work/data/in.txt.
     */
    private static File local(FileTransfer transfer, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(transfer.getLocalDir(), path);
    }
}
