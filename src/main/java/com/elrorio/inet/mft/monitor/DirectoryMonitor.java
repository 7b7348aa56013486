package com.elrorio.inet.mft.monitor;

public class DirectoryMonitor {

    private String name;

    public String getName() {
        return name;
    }
}
