/*
 * Records an upload on a session: the file entry, its size, the transfer time, extra attributes
 * and whether it succeeded. It publishes itself on the given EventBus through fire(). The
 * attributes are the one part that can still change after construction, through setAttribute().
 */
package com.elrorio.inet.mft.transport.events;

import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.util.EventBus;
import com.elrorio.util.net.TransportAddress;

import java.util.HashMap;
import java.util.Map;

public class FileUploadEvent {

    private final EventBus source;
    private final TransportAddress serverAddress;
    private final TransportAddress clientAddress;
    private final String sessionId;
    private final Account account;
    private final VfsEntry file;
    private final long size;
    private final long transferTime;
    private final Map<String, Object> attributes;
    private final boolean success;

    public FileUploadEvent(EventBus source, TransportAddress serverAddress, TransportAddress clientAddress,
                           String sessionId, Account account, VfsEntry file, long size, long transferTime,
                           Map<String, Object> attributes, boolean success) {
        this.source = source;
        this.serverAddress = serverAddress;
        this.clientAddress = clientAddress;
        this.sessionId = sessionId;
        this.account = account;
        this.file = file;
        this.size = size;
        this.transferTime = transferTime;
        // Copied so that setAttribute() changes only the event's map and never the caller's; a
        // null map throws NullPointerException here.
        this.attributes = new HashMap<String, Object>(attributes);
        this.success = success;
    }

    public Account getAccount() {
        return account;
    }

    public VfsEntry getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    /**
     * Adds or replaces an entry in the event's own copy of the attributes.
     */
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    public void fire() {
        source.publish(this);
    }
}
