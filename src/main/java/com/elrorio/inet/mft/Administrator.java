package com.elrorio.inet.mft;

public class Administrator {
    private final String name;
    private final String username;
    private final String password;
    private final boolean enabled;

    public Administrator(String name, String username, String password, boolean enabled) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
