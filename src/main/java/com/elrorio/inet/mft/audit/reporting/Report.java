package com.elrorio.inet.mft.audit.reporting;

public class Report {

    private String name;

    public String getName() {
        return name;
    }
}
