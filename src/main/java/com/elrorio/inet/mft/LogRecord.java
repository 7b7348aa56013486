/*
 * Immutable record of one transfer log entry: a date held as a long, client address, user name,
 * method, server status, byte count and extra transfer data. The constants are method values, and
 * two helpers compare the stored method and status.
 */
package com.elrorio.inet.mft;

public class LogRecord {

    public static final String UPLOAD = "upload";
    public static final String DOWNLOAD = "download";
    public static final String EXTERNAL_UPLOAD = "external-upload";
    public static final String EXTERNAL_DOWNLOAD = "external-download";
    public static final String ATTACHMENT_SENT = "attachment-sent";
    public static final String ATTACHMENT_RECEIVED = "attachment-received";

    private final long date;
    private final String clientIp;
    private final String username;
    private final String method;
    private final String serverStatus;
    private final long bytes;
    private final String transferData;


    public LogRecord(long date, String clientIp, String username, String method, String serverStatus, long bytes,
            String transferData) {
        this.date = date;
        this.clientIp = clientIp;
        this.username = username;
        this.method = method;
        this.serverStatus = serverStatus;
        this.bytes = bytes;
        this.transferData = transferData;
    }

    public long getDate() {
        return date;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getUsername() {
        return username;
    }

    public String getMethod() {
        return method;
    }

    public String getServerStatus() {
        return serverStatus;
    }

    public long getBytes() {
        return bytes;
    }

    public String getTransferData() {
        return transferData;
    }

    /**
     * Case-insensitive: a record whose method is "UPLOAD" matches methodIs(UPLOAD). A null stored
     * method gives false, and a null argument throws NullPointerException.
     */
    public boolean methodIs(String method) {
        return method.equalsIgnoreCase(this.method);
    }

    public boolean serverStatusIs(String status) {
        // Case-sensitive, unlike methodIs. A null argument throws NullPointerException, and a null
        // stored status gives false.
        return status.equals(serverStatus);
    }

}
