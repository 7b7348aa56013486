/*
 * Prints a message to the stream only when its level ranks at or above the logger's threshold;
 * lower-ranked messages are dropped.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.util.Level2;

import java.io.PrintStream;

public class SshLogger {

    private final Level2 level;
    private final PrintStream stream;

    public SshLogger(Level2 level, PrintStream stream) {
        this.level = level;
        this.stream = stream;
    }

    public void log(Level2 messageLevel, String message) {
        if (messageLevel.getRank() >= level.getRank()) {
            stream.println(message);
        }
    }
}
