package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.CollectionUtils2;
import com.elrorio.util.io.BooleanCodec;
import com.elrorio.util.io.DataCodec;
import com.elrorio.util.io.IntegerCodec;
import com.elrorio.util.io.LongCodec;
import com.elrorio.util.io.StringCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class EntryCodec implements DataCodec<EntryRegistry> {

    private static final String encoding = "".intern();

    public EntryCodec() {

    }

    @Override
    public EntryRegistry read(InputStream inputStream) throws IOException {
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
        IntegerCodec.write(entryRegistry.size(), outputStream);
        Iterator iterator = entryRegistry.values().iterator();

        while(iterator.hasNext()) {
            RegistryEntry entry = (RegistryEntry)iterator.next();
            this.writeEntry(entry, outputStream);
        }

    }

    private RegistryEntry readEntry(InputStream inputStream) throws IOException {
        String hash = StringCodec.read(encoding, inputStream);
        String keyId = StringCodec.read(encoding, inputStream);
        long created = LongCodec.read(inputStream);
        long accessed = LongCodec.read(inputStream);
        boolean isDirectory = BooleanCodec.read(inputStream);
        return new RegistryEntry(hash, keyId, created, accessed, isDirectory);
    }

    private void writeEntry(RegistryEntry entry, OutputStream outputStream) throws IOException {
        StringCodec.write(entry.getHash(), encoding, outputStream);
        StringCodec.write(entry.getKeyId(), encoding, outputStream);
        LongCodec.write(entry.getCreated(), outputStream);
        LongCodec.write(entry.getAccessed(), outputStream);
        BooleanCodec.write(entry.isDirectory(), outputStream);
    }
}
