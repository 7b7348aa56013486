/*
 * Turns files into archive entries: toEntry builds one entry for a file or directory, and listTree
 * walks a tree depth first. It adds each node before its children, whose paths extend the parent
 * entry's path.
 */
package com.elrorio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;

public class FileEntries {
    public static Collection<ArchiveEntry> listTree(File file, String currentPath) throws IOException {
        // When this flag is nonzero, the walk returns without visiting any child.
        int flag = FileEntry.flowFlag;
        Collection entries = CollectionUtils2.newLinkedList();
        ArchiveEntry entry = toEntry(file, currentPath);
        entries.add(entry);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                // listFiles returns null when a directory cannot be read.
                throw new IOException("Cannot list " + file);
            }
            int length = children.length;
            int i = 0;

            while(i < length) {
                File child = children[i];
                if (flag != 0) {
                    return entries;
                }
                entries.addAll(listTree(child, entry.getPath()));
                ++i;
                if (flag != 0) {
                    break;
                }
            }
        }

        return entries;
    }

    public static ArchiveEntry toEntry(File file, String path) throws IOException {
        // An empty path gives the bare name; otherwise exactly one slash joins the two, so "a" or
        // "a/" with b.txt both give "a/b.txt".
        String entryPath = path.length() == 0 ? file.getName() : (path.endsWith("/") ? path + file.getName() : path + "/" + file.getName());
        // Each file entry is handed its own newly opened FileInputStream.
        return file.isDirectory() ? new DirectoryEntry(entryPath, 511, 0, "", 0, "", file.lastModified()) : new FileEntry(entryPath, 438, 0, "", 0, "", file.lastModified(), file.length(), new FileInputStream(file));
    }

    private FileEntries() {
    }
}
