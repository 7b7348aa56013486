/*
 * Turns an EntryRegistry into a byte stream and back again. The stream holds an entry count
 * followed by that many entries. Each entry has two UTF-8 strings, two longs and a boolean, and
 * readEntry and writeEntry must keep the same field order.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.io.BooleanIo;
import com.elrorio.util.io.DataCodec;
import com.elrorio.util.io.IntegerCodec;
import com.elrorio.util.io.LongIo;
import com.elrorio.util.io.StringIo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class EntryCodec implements DataCodec<EntryRegistry> {

    private static final String encoding = "UTF-8".intern();

    public EntryCodec() {

    }

    @Override
    public EntryRegistry read(InputStream inputStream) throws IOException {
        // A count of zero yields an empty registry. Entries that share a keyId collapse into one
        // when the registry is built, so the result can be smaller than the count.
        int size = IntegerCodec.read(inputStream);
        List<RegistryEntry> entries = CollectionUtils2.newLinkedList();

        for(int i = 0; i < size; ++i) {
            RegistryEntry entry = this.readEntry(inputStream);
            entries.add(entry);
        }

        return new EntryRegistry(entries);
    }

    @Override
    public void write(EntryRegistry entryRegistry, OutputStream outputStream) throws IOException {
        // The count comes from the registry's map size, which matches the number of values written
        // below.
        IntegerCodec.write(entryRegistry.size(), outputStream);
        Iterator iterator = entryRegistry.values().iterator();

        while(iterator.hasNext()) {
            RegistryEntry entry = (RegistryEntry)iterator.next();
            this.writeEntry(entry, outputStream);
        }

    }

    private RegistryEntry readEntry(InputStream inputStream) throws IOException {
        // Field order: hash, keyId, created, accessed, isDirectory; writeEntry writes them in
        // exactly this order.
        String hash = StringIo.read(encoding, inputStream);
        String keyId = StringIo.read(encoding, inputStream);
        long created = LongIo.read(inputStream);
        long accessed = LongIo.read(inputStream);
        boolean isDirectory = BooleanIo.read(inputStream);
        return new RegistryEntry(hash, keyId, created, accessed, isDirectory);
    }

    private void writeEntry(RegistryEntry entry, OutputStream outputStream) throws IOException {
        StringIo.write(entry.getHash(), encoding, outputStream);
        StringIo.write(entry.getKeyId(), encoding, outputStream);
        LongIo.write(entry.getCreated(), outputStream);
        LongIo.write(entry.getAccessed(), outputStream);
        BooleanIo.write(entry.isDirectory(), outputStream);
    }
}
