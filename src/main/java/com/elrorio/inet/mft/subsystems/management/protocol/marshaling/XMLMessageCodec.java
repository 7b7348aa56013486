/*
 * Encodes and decodes management protocol messages as XStream XML behind a four-byte length
 * prefix. write serializes a message to UTF-8, writes the byte count with writeInt, then writes
 * the bytes and flushes. read takes the count, rejects negative or oversized values before
 * allocating, reads exactly that many bytes and deserializes them. XStream accepts only
 * allowlisted types: the program's own packages, java.io.File, and the listed java.lang and
 * java.util classes. Runtime failures from XStream in either direction become IOExceptions, so
 * callers handle a single checked exception type.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.marshaling;

import com.elrorio.inet.mft.subsystems.management.protocol.messages.Message;
import com.elrorio.util.io.DataCodec;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.converters.collections.MapConverter;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

public class XMLMessageCodec implements DataCodec<Message> {

    /**
     * 64 * 1024 * 1024 = 67,108,864 bytes, the largest length prefix that read accepts.
     */
    private static final int MAX_MESSAGE_SIZE = 64 * 1024 * 1024;

    private final XStream xstream;

    public XMLMessageCodec() {
        xstream = new XStream();
        // The ** wildcard matches any depth of subpackage, so every class under com.elrorio is
        // allowed.
        xstream.allowTypesByWildcard(new String[]{"com.elrorio.**", "java.io.File"});
        // Each pattern must match a whole class name. For example, java.lang.IllegalStateException
        // passes through the [A-Za-z]*Exception branch, and any inner class of Collections, such
        // as its unmodifiable or empty wrappers, passes through Collections\$[A-Za-z]+.
        xstream.allowTypesByRegExp(new String[]{
                "java\\.lang\\.(Object|String|Boolean|Byte|Character|Short|Integer|Long|Float|Double|Number|StackTraceElement|Throwable|[A-Za-z]*Exception|[A-Za-z]*Error)",
                "java\\.util\\.(ArrayList|LinkedList|HashMap|LinkedHashMap|TreeMap|HashSet|LinkedHashSet|TreeSet|Properties|Date|UUID|Locale|Arrays\\$ArrayList|Collections\\$[A-Za-z]+|concurrent\\.ConcurrentHashMap|concurrent\\.CopyOnWriteArrayList)"});
        // Writes and reads Properties as a plain map, ahead of XStream's default handling for that
        // type.
        xstream.registerConverter(new MapConverter(xstream.getMapper(), Properties.class), XStream.PRIORITY_VERY_HIGH);
        // the JDK's empty list (the defaults' lists) travels as a list and arrives as one
        xstream.registerConverter(new CollectionConverter(xstream.getMapper(), Collections.emptyList().getClass()) {
            @Override
            protected Object createCollection(Class type) {
                // The JDK's empty list cannot hold elements, so decoded elements go into a fresh,
                // mutable ArrayList instead.
                return new ArrayList<Object>();
            }
        }, XStream.PRIORITY_VERY_HIGH);
    }

    @Override
    public Message read(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        int length = data.readInt();
        // Checked before allocating the buffer, so a corrupt prefix such as -1 or 2147483647 fails
        // here instead of causing a huge allocation.
        if (length < 0 || length > MAX_MESSAGE_SIZE) {
            throw new IOException("Bad message length " + length);
        }
        byte[] xml = new byte[length];
        // Blocks until all length bytes have arrived, and throws EOFException if the stream ends
        // first.
        data.readFully(xml);
        try {
            return (Message) xstream.fromXML(new String(xml, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void write(Message message, OutputStream out) throws IOException {
        byte[] xml;
        try {
            xml = xstream.toXML(message).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
        DataOutputStream data = new DataOutputStream(out);
        // The prefix counts UTF-8 bytes, not characters, which matches what read allocates.
        data.writeInt(xml.length);
        data.write(xml);
        // Flushing makes a buffered stream send the whole frame at once.
        data.flush();
    }
}
