/*
 * Output stream to a remote file, opened through a pooled resource's file transfer. Closing it
 * flushes and closes the underlying stream, then returns the resource to the pool.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.resources.ResourcePool;

import java.io.FilterOutputStream;
import java.io.IOException;

// writes a remote file through a pooled transfer, and gives the transfer back when closed
class RemoteFileOutputStream extends FilterOutputStream {

    private final ResourceInstance resourceInstance;
    private final ResourcePool resourcePool;

    RemoteFileOutputStream(ResourceInstance resourceInstance, String path, long offset, ResourcePool resourcePool) throws Exception {
        // The third argument is true only for an offset above zero, so 0 passes false and 1024
        // passes true.
        super(resourceInstance.getFileTransfer().getOutputStream(path, offset, offset > 0));
        this.resourceInstance = resourceInstance;
        this.resourcePool = resourcePool;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        // The resource goes back to the pool in finally, even if flushing or closing throws.
        try {
            super.close();
        } finally {
            resourcePool.release(resourceInstance);
        }
    }
}
