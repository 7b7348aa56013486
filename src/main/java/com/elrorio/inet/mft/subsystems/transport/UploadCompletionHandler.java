package com.elrorio.inet.mft.subsystems.transport;

import com.elrorio.inet.mft.transport.events.FileUploadEvent;
import com.elrorio.inet.vfs.Session;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.util.EventBus;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Finishes an upload into a folder that encrypts its uploads: the upload is reported off the session's thread, on the
 * file operations' executor. The encryption itself is the core's: the folder's key provider resolves through it.
 */
public class UploadCompletionHandler {

    private final EventBus bus;
    private final Session session;
    private final VfsEntry file;
    private final long size;
    private final long transferTime;
    private final Map<String, Object> attributes;
    private final ExecutorService executor;

    public UploadCompletionHandler(EventBus bus, Session session, VfsEntry file, long size, long transferTime,
                                   Map<String, Object> attributes, ExecutorService executor) {
        this.bus = bus;
        this.session = session;
        this.file = file;
        this.size = size;
        this.transferTime = transferTime;
        this.attributes = attributes;
        this.executor = executor;
    }

    public void execute() {
        executor.execute(new Runnable() {
            public void run() {
                new FileUploadEvent(bus, session.remoteAddress, session.localAddress, session.sessionId,
                    session.account, file, size, transferTime, attributes, true).fire();
            }
        });
    }
}
