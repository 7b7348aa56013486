package com.elrorio.inet.scp;

import com.elrorio.ErrorCode2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SCP file service interface.
 */
public interface FileService {

    /**
     * Extends IOException so every method here that declares IOException can throw it without a
     * signature change; callers catch IOException and check for this type to read the code.
     */
    static class OperationException extends IOException {
        public final ErrorCode2 code;

        /**
         * This constructor sets no message, so getMessage() returns null and the code is the only
         * detail.
         */
        public OperationException(ErrorCode2 code) {
            this.code = code;
        }

        public OperationException(ErrorCode2 code, String message) {
            super(message);
            this.code = code;
        }
    }

    static interface TransferListener {
        /**
         * A listener whose every callback does nothing, for callers that want no transfer events.
         */
        public static final TransferListener NULL = new TransferListener(){
            public void onTransferStarted(String path) {
            }

            public void onTransferProgress(String path, long current, long total) {
            }

            public void onTransferCompleted(String path, long length) {
            }

            public void onDirectoryCreated(String path) {
            }
        };

        /**
         * Called when file transfer attempt started.
         *
         * @param path file path
         */
        public void onTransferStarted(String path);

        /**
         * Called during file tranfer.
         *
         * @param path file path
         * @param current number of bytes
         * @param total file size
         */
        public void onTransferProgress(String path, long current, long total);

        /**
         * Called when file transfer completed.
         *
         * @param path file path
         * @param length file size
         */
        public void onTransferCompleted(String path, long length);

        /**
         * Called when directory created.
         *
         * @param path directory path
         */
        public void onDirectoryCreated(String path);
    }

    public void open() throws IOException;

    public void close();

    public boolean closed();

    public void readFile(String filePath, OutputStream dst, boolean restart, TransferListener listener) throws IOException;

    public void readFiles(String filePath, File dst, boolean restart, TransferListener listener) throws IOException;

    /**
     * The modification time is a boxed Long, so it may be null, unlike the primitive length.
     */
    public void writeFile(InputStream src, String name, String path, long length, Long modifiedTime, TransferListener listener) throws IOException;

    public void readDirectory(String dirPath, File dst, boolean restart, TransferListener listener) throws IOException;

    public void writeDirectory(File dir, TransferListener listener) throws IOException;

    public void cancelTransferOperation();
}
