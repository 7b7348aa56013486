/*
 * Copies one upload stream into a target output and reports it through events and a listener. run
 * fires a start event, then copies the input in 512-byte chunks while adding up bytesTransferred.
 * After each write it notifies the listener and checks the byte limit, then fires the completion
 * event. Any Exception instead yields a failure event and onError. The output is closed in every
 * case, while the input stream is not closed here.
 */
package com.elrorio.inet.mft.subsystems.dropzone;

import com.elrorio.inet.mft.DropZone;
import com.elrorio.inet.mft.transport.events.FileUploadEvent;
import com.elrorio.inet.mft.transport.events.FileUploadStartedEvent;
import com.elrorio.inet.vfs.Account;
import com.elrorio.inet.vfs.VfsEntry;
import com.elrorio.util.IoUtils;
import com.elrorio.util.Time;
import com.elrorio.util.net.TransportAddress;

import java.io.OutputStream;

public class UploadTask implements Runnable {

    private final DropZone.UploadListener listener;
    private final Account account;
    private final DropZone.UploadParameters uploadParameters;
    private final VfsEntry target;
    private final OutputStream output;
    private final UploadLimits limits;

    // internals
    private long bytesTransferred;
    private long startTime;
    /**
     * Owning zone: its eventSource backs every event, and it is passed to each listener callback.
     */
    private final DefaultDropZone outer;

    public UploadTask(DefaultDropZone outer, DropZone.UploadListener listener, Account account, DropZone.UploadParameters uploadParameters, VfsEntry target, OutputStream output, UploadLimits limits) {
        this.outer = outer;
        this.listener = listener;
        this.account = account;
        this.uploadParameters = uploadParameters;
        this.target = target;
        this.output = output;
        this.limits = limits;
    }

    public void run() {
        try {
            fireStartedEvent();
            copyStream();
            fireCompletedEvent();
        } catch (Exception ex) {
            fireErrorEvent(ex);
        } finally {
            closeOutput();
        }
    }

    private void fireStartedEvent() {
        new FileUploadStartedEvent(outer.eventSource, new TransportAddress(uploadParameters.serverHost, uploadParameters.serverPort),
                new TransportAddress(uploadParameters.clientHost, uploadParameters.clientPort),
                "", this.account, this.target, true).fire();
        // startTime is taken after the start event fires, so elapsed times cover copying and what
        // follows.
        startTime = Time.now();
    }

    private void copyStream() throws Exception {
        // The flag is read once before the loop; when it is set, the loop returns after the first
        // chunk and skips flush.
        boolean interrupted = DropZoneUris.interrupted;
        byte[] buffer = new byte[512];
        for (int bytesRead; ((bytesRead = uploadParameters.in.read(buffer)) != -1); ) {
            output.write(buffer, 0, bytesRead);
            updateProgress(bytesRead);
            // The check runs after the chunk is written. With maxBytes 1000, totals go 512 then
            // 1024, and the second check throws after 1024 bytes are already in the output.
            checkByteLimit();
            if (interrupted) return;
            if (interrupted) break;
        }
        output.flush();
    }

    private void checkByteLimit() throws Exception {
        // max bytes check
        limits.checkByteCount(bytesTransferred);
    }

    private void updateProgress(int lastReadBytes) {
        bytesTransferred += lastReadBytes;
        listener.onProgress(outer, bytesTransferred);
    }

    private void fireCompletedEvent() {
        FileUploadEvent event = new FileUploadEvent(outer.eventSource, new TransportAddress(uploadParameters.serverHost, uploadParameters.serverPort),
                new TransportAddress(uploadParameters.clientHost, uploadParameters.clientPort),
                "", this.account, this.target, bytesTransferred,
                Time.elapsedSince(startTime), uploadParameters.eventAttributes, true);
        event.fire();
        // Exceptions from onCompleted also reach run's catch, so a failure event can follow a
        // completion event.
        listener.onCompleted(outer, bytesTransferred);
    }

    private void copyEventAttributes(FileUploadEvent event) {
        boolean interrupted = DropZoneUris.interrupted;
        for (String key : uploadParameters.eventAttributes.keySet()) {
            event.setAttribute(key, uploadParameters.eventAttributes.get(key));
            if (interrupted) break;
        }
    }

    private void fireErrorEvent(Exception ex) {
        // Same fields as the completion event, with bytes counted so far and a final flag of
        // false.
        new FileUploadEvent(outer.eventSource, new TransportAddress(uploadParameters.serverHost, uploadParameters.serverPort),
                new TransportAddress(uploadParameters.clientHost, uploadParameters.clientPort),
                "", this.account, this.target, bytesTransferred,
                Time.elapsedSince(startTime), uploadParameters.eventAttributes, false).fire();
        listener.onError(outer, ex);
    }

    private void closeOutput() {
        // Runs from run's finally, so the output is closed after success and after failure alike.
        IoUtils.closeQuietly(output);
    }
}
