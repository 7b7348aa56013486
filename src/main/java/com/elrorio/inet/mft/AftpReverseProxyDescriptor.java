package com.elrorio.inet.mft;

public class AftpReverseProxyDescriptor {

    public enum TransportType {
    }

    public enum SecurityMode {
        NO_PROTECTION,
        FULL_TIME_PROTECTED,
        AUTHENTICATION_PROTECTED
    }
}
