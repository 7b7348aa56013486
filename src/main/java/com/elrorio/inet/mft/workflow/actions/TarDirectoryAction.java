/*
 * Writes a directory and everything under it into a tar archive, gzipped when compress is set.
 * Files.walk feeds each path, the directory first, to the tar stream. The tar stream is layered
 * over an optional gzip stream, which sits over the target file.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.DirectoryField;
import com.elrorio.util.reflection.types.PathField;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

public class TarDirectoryAction extends AbstractAction {

    protected String directory;
    protected String destination;
    protected boolean compress;

    public TarDirectoryAction() {
        super("Tar Directory", "Puts a directory with all it holds into a tar archive, gzipped if asked.",
                new PropertyDescriptor("directory", new DirectoryField(""), true, false),
                new PropertyDescriptor("destination", new PathField(), true, false),
                new PropertyDescriptor("compress", new BooleanField(false), false, false));
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    @Override
    protected void execute() throws Exception {
        File source = existing(directory);
        // The default name comes from the directory: logs gives logs.tar.gz when compressing and
        // logs.tar otherwise.
        File target = destinationFor(new File(source.getName() + (compress ? ".tar.gz" : ".tar")), destination);
        OutputStream out = new FileOutputStream(target);
        // Closing the tar stream finishes the archive and closes the gzip and file streams under
        // it, so the target is incomplete until then.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(compress ? new GZIPOutputStream(out) : out)) {
            // POSIX mode writes names over 100 characters as extended headers instead of failing.
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            try (Stream<Path> paths = Files.walk(source.toPath())) {
                for (Path path : (Iterable<Path>) paths::iterator) {
                    // Entry names are relative to the directory's parent, so /data/logs/a.txt is
                    // stored as logs/a.txt; a root directory has no parent and keeps its full
                    // path.
                    String name = source.toPath().getParent() == null ? path.toString()
                            : source.toPath().getParent().relativize(path).toString();
                    tar.putArchiveEntry(tar.createArchiveEntry(path.toFile(), name));
                    // Only regular files carry content; directory entries are headers only.
                    if (Files.isRegularFile(path)) {
                        Files.copy(path, tar);
                    }
                    tar.closeArchiveEntry();
                }
            }
        }
        resultMessage = String.format("Archived %s to %s", source, target);
    }
}
