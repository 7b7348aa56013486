/*
 * Stores a single Java-serialized value in a file through a DataSource built over it. read and
 * write each open a fresh object stream over the source, and readAllowed and writeAllowed pass
 * straight through to it.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.io.DataFile;
import com.elrorio.util.io.DataSource;
import com.elrorio.util.io.FileSource;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one serializable value in a file.
 */
public class ObjectFile<T> implements DataFile<T> {

    private final DataSource source;

    public ObjectFile(File file) {
        this.source = new FileSource(file);
    }

    public boolean readAllowed() {
        return source.readAllowed();
    }

    public boolean writeAllowed() {
        return source.writeAllowed();
    }

    @SuppressWarnings("unchecked")
    public T read() throws IOException {
        // Try-with-resources closes the object stream, and with it the source's input stream, even
        // when deserialization fails.
        try (ObjectInputStream in = new ObjectInputStream(source.getInputStream())) {
            return (T) in.readObject();
        } catch (ClassNotFoundException e) {
            // A missing class is wrapped so callers handle a single IOException type.
            throw new IOException(e);
        }
    }

    public void write(T value) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(source.getOutputStream())) {
            out.writeObject(value);
        }
    }
}
