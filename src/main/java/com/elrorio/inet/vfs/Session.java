package com.elrorio.inet.vfs;

import com.elrorio.util.net.TransportAddress;

import java.util.UUID;

public class Session {

    public Account account;
    public String logoutUrl;
    public String ssoChangePasswordUrl;

    // a transfer session of the core: its peers, its folders and its counts against the limits
    public String sessionId = UUID.randomUUID().toString();
    public TransportAddress remoteAddress;
    public TransportAddress localAddress;
    public FileSystemNavigator navigator;
    public boolean hiddenFilesVisible;
    public boolean hiddenFilesAccessible;
    public Integer downloadCountLimit;
    public Integer uploadCountLimit;
    public Long downloadSizeLimit;
    public Long uploadSizeLimit;
    public int downloadCount;
    public int uploadCount;
    public long downloadedBytes;
    public long uploadedBytes;
    public long downloadStartTime;
    public long uploadStartTime;

    public Session(Account account) {
        this.account = account;
    }

    public Session(TransportAddress remoteAddress, TransportAddress localAddress) {
        this.remoteAddress = remoteAddress;
        this.localAddress = localAddress;
    }

    // the session keeps nothing worked out from its account, so there is nothing to work out again
    public void refresh() {
    }

    public boolean isDownloadAllowed() {
        return downloadCountLimit == null || downloadCount < downloadCountLimit;
    }

    public boolean isUploadAllowed() {
        return uploadCountLimit == null || uploadCount < uploadCountLimit;
    }
}
