/*
 * Names a web theme, its owner and its logo bytes. The logo array is stored and returned without
 * copying.
 */
package com.elrorio.inet.mft;

public class WebTheme {

    private String name;
    private String owner;
    private byte[] logo;

    public WebTheme(String name, String owner, byte[] logo) {
        this.name = name;
        this.owner = owner;
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public byte[] logo() {
        return logo;
    }
}
