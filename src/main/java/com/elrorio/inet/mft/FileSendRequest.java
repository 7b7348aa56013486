/*
 * Immutable request naming a service, a partner and a file path, exposed as public final fields.
 */
package com.elrorio.inet.mft;

public class FileSendRequest {

    public final String serviceName;
    public final String partnerName;
    public final String filePath;

    public FileSendRequest(String serviceName, String partnerName, String filePath) {
        this.serviceName = serviceName;
        this.partnerName = partnerName;
        this.filePath = filePath;
    }
}
