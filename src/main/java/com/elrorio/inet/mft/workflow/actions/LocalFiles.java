/*
 * Static helpers shared by the local file actions. The tree copy and delete walk with Files.walk,
 * move wraps Files.move, and matching lists a directory's plain files by a regular expression.
 * Each walk stream sits in try-with-resources, so its directory handles close.
 */
package com.elrorio.inet.mft.workflow.actions;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The file work that the local file actions share: copying and deleting trees, and the files of a directory whose
 * names match a regular expression.
 */
final class LocalFiles {

    private LocalFiles() {
    }

    static void copy(File source, File target, boolean overwrite) throws IOException {
        try (Stream<Path> paths = Files.walk(source.toPath())) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // The path relative to the source root is re-rooted under the target; copying /a
                // into /b maps /a/x/y.txt to /b/x/y.txt.
                Path copy = target.toPath().resolve(source.toPath().relativize(path).toString());
                // Files.walk yields a directory before its contents, so each parent exists before
                // its files are copied; the root itself maps to the target.
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else if (overwrite) {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                } else {
                    // Without overwrite, an existing target file makes Files.copy throw
                    // FileAlreadyExistsException, which stops the copy partway.
                    Files.copy(path, copy, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    static void delete(File file) throws IOException {
        try (Stream<Path> paths = Files.walk(file.toPath())) {
            // In reverse order /a/b comes before /a, so each directory is already empty when it is
            // deleted.
            for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(path);
            }
        }
    }

    static void move(File source, File target, boolean overwrite) throws IOException {
        if (overwrite) {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            // Without REPLACE_EXISTING, Files.move throws if the target exists.
            Files.move(source.toPath(), target.toPath());
        }
    }

    static List<File> matching(File directory, String regex) throws IOException {
        if (!directory.isDirectory()) {
            throw new IOException("Not a directory: " + directory);
        }
        Pattern pattern = Pattern.compile(regex);
        List<File> files = new ArrayList<File>();
        File[] children = directory.listFiles();
        // listFiles returns null on an I/O error, which is treated as an empty listing.
        for (File child : children != null ? children : new File[0]) {
            // matches needs the whole name to fit, so the regex csv selects a file named csv but
            // not data.csv; subdirectories are never returned.
            if (child.isFile() && pattern.matcher(child.getName()).matches()) {
                files.add(child);
            }
        }
        return files;
    }
}
