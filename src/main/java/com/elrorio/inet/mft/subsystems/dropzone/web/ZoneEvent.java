package com.elrorio.inet.mft.subsystems.dropzone.web;

/**
 * A user's request about one of the drop zones the user owns: its name, the account it uploads to and the directory.
 */
public abstract class ZoneEvent {

    private final String name;
    private final String account;
    private final String path;

    protected ZoneEvent(String name, String account, String path) {
        this.name = name;
        this.account = account;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getAccount() {
        return account;
    }

    public String getPath() {
        return path;
    }
}
