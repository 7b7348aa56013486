package com.elrorio.inet.mft;

public class AftpServiceDescriptor {

    public enum TransportType {
    }
}
