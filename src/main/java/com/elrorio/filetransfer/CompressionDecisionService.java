package com.elrorio.filetransfer;

/**
 * Decides whether a file is compressed on its way.
 */
public interface CompressionDecisionService {

    /**
     * Returns whether the named file of the given size in bytes is compressed before it is sent.
     */
    boolean shouldCompress(String filename, long fileSize);

    /**
     * Never compresses.
     */
    class NullService implements CompressionDecisionService {

        /**
         * Use this where a decision service is required but nothing should ever be compressed.
         */
        @Override
        public boolean shouldCompress(String filename, long fileSize) {
            // Every file is sent as it is, whatever its name or size.
            return false;
        }
    }
}
