package com.elrorio.inet.mft;

public class DlpRule {

    private String name;

    public String getName() {
        return name;
    }
}
