package com.elrorio.inet.ftp;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain FTP client session.
 */
public class Ftp extends FtpSession {

    public Ftp(String hostname, String username, String password, int port) {
        super(hostname, username, password, port);
    }

    /**
     * @param negotiateAuto whether the transfer mode is left to the session (auto) after login
     */
    public void connect(boolean negotiateAuto) throws FtpException {
        connect();
        if (negotiateAuto) {
            setAuto(true);
        }
    }

    public void setAuto(boolean auto) {
        setMode(auto ? 0 : 2);
    }

    public InputStream getInputStream(String remoteFile, long offset) throws FtpException {
        return openInputStream(remoteFile, offset);
    }

    public OutputStream getOutputStream(String remoteFile, long offset, boolean append) throws FtpException {
        return openOutputStream(remoteFile, offset, append);
    }
}
