package com.elrorio.inet.mft;

public class WebTheme {

    private String name;

    public String getName() {
        return name;
    }
}
