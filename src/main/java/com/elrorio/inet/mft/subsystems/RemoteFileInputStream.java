/*
 * Input stream over a remote file, opened at the given offset through a pooled resource's file
 * transfer. Closing it closes the underlying stream and then hands the resource back to the pool.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.resources.ResourcePool;

import java.io.FilterInputStream;
import java.io.IOException;

// reads a remote file through a pooled transfer, and gives the transfer back when closed
class RemoteFileInputStream extends FilterInputStream {

    private final ResourceInstance resourceInstance;
    private final ResourcePool resourcePool;

    /**
     * If opening the stream throws, this object never exists, and the resource stays with the
     * caller, who must release it.
     */
    RemoteFileInputStream(ResourceInstance resourceInstance, String path, long offset, ResourcePool resourcePool) throws Exception {
        super(resourceInstance.getFileTransfer().getInputStream(path, offset));
        this.resourceInstance = resourceInstance;
        this.resourcePool = resourcePool;
    }

    @Override
    public void close() throws IOException {
        // The finally block returns the resource to the pool even when closing the stream throws.
        try {
            super.close();
        } finally {
            resourcePool.release(resourceInstance);
        }
    }
}
