/*
 * Holds logging settings for a connection, defaulting to levelFour and standard output. Fields are
 * volatile so a setter's value is seen by other threads, and createLogger builds a new SshLogger
 * from whatever values are current.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.transport.SshLogger;
import com.elrorio.util.Assert;
import com.elrorio.util.Level2;

import java.io.PrintStream;

public class ConnectionConfiguration {
    private volatile Level2 loggerLevel;
    private volatile PrintStream loggerStream;

    public ConnectionConfiguration() {
        loggerLevel = Level2.levelFour;
        loggerStream = System.out;
    }

    public Level2 getLoggerLevel() {
        return loggerLevel;
    }

    public void setLoggerLevel(Level2 loggerLevel) {
        // Null is refused, so getters never return null.
        Assert.notNull(loggerLevel);
        this.loggerLevel = loggerLevel;
    }

    public PrintStream getLoggerStream() {
        return loggerStream;
    }

    public void setLoggerStream(PrintStream loggerStream) {
        Assert.notNull(loggerStream);
        this.loggerStream = loggerStream;
    }

    public SshLogger createLogger() {
        return new SshLogger(loggerLevel, loggerStream);
    }
}
