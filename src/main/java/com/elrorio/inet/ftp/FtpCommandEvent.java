/*
 * Event object carrying the source and the text of a command, fixed at construction.
 */
package com.elrorio.inet.ftp;

import java.util.EventObject;

public class FtpCommandEvent extends EventObject {

    private final String command;

    public FtpCommandEvent(Object source, String command) {
        super(source);
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
