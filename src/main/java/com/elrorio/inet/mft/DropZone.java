/*
 * Contract for a drop zone. It has a listener that reports upload progress, completion or error,
 * and a parameter bundle describing one upload.
 */
package com.elrorio.inet.mft;

import java.io.InputStream;
import java.util.Map;

public interface DropZone {

    /**
     * Each callback receives the zone it concerns, so one listener can serve several zones.
     */
    interface UploadListener {

        void onProgress(DropZone zone, long bytesTransferred);

        void onCompleted(DropZone zone, long bytesTransferred);

        void onError(DropZone zone, Exception error);
    }

    class UploadParameters {

        public final String serverHost;
        public final int serverPort;
        public final String clientHost;
        public final int clientPort;
        /**
         * The stream and the attribute map are kept as given, not copied.
         */
        public final InputStream in;
        public final Map<String, Object> eventAttributes;

        public UploadParameters(String serverHost, int serverPort, String clientHost, int clientPort, InputStream in,
                                Map<String, Object> eventAttributes) {
            this.serverHost = serverHost;
            this.serverPort = serverPort;
            this.clientHost = clientHost;
            this.clientPort = clientPort;
            this.in = in;
            this.eventAttributes = eventAttributes;
        }
    }
}
