package com.elrorio.inet.sftp;

/**
 * Settings of an SFTP client: the encoding of file names.
 */
public class SftpConfiguration {

    private final String encoding;

    public SftpConfiguration(String encoding) {
        this.encoding = encoding;
    }

    public SftpConfiguration() {
        this("UTF-8");
    }

    public String getEncoding() {
        return encoding;
    }
}
