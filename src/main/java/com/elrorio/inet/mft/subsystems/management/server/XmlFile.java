/*
 * Reads and writes one object as XStream XML in a UTF-8 file; here it backs the email subsystem's
 * settings. XStream may read back only types under the listed package trees, and Properties are
 * converted as maps so their entries appear in the XML.
 */
package com.elrorio.inet.mft.subsystems.management.server;

import com.elrorio.util.io.DataFile;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.collections.MapConverter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Keeps one value of the server's settings in an XML file.
 */
class XmlFile<T> implements DataFile<T> {

    private final File file;
    private final XStream xstream = new XStream();

    XmlFile(File file) {
        this.file = file;
        xstream.allowTypesByWildcard(new String[]{"com.elrorio.**", "java.util.**", "java.lang.**"});
        // Very high priority makes this map converter take precedence over XStream's own
        // Properties handling.
        xstream.registerConverter(new MapConverter(xstream.getMapper(), Properties.class), XStream.PRIORITY_VERY_HIGH);
    }

    public boolean readAllowed() {
        return file.canRead();
    }

    public boolean writeAllowed() {
        // A file that does not exist yet counts as writable; whether its folder allows creation
        // shows up only in write().
        return !file.exists() || file.canWrite();
    }

    @SuppressWarnings("unchecked")
    public T read() throws IOException {
        return (T) xstream.fromXML(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public void write(T value) throws IOException {
        Files.write(file.toPath(), xstream.toXML(value).getBytes(StandardCharsets.UTF_8));
    }
}
