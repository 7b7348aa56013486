package com.elrorio.inet.mft.subsystems.gui;

import java.io.Serializable;

/**
 * The connect dialog's state: the last connection's name, whether to ask for credentials and whether to connect at start.
 */
public class ConnectionState implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final boolean prompt;
    public final boolean autoConnect;

    public ConnectionState(String name, boolean prompt, boolean autoConnect) {
        this.name = name;
        this.prompt = prompt;
        this.autoConnect = autoConnect;
    }
}
