/*
 * Stores a ManagerConfiguration as Java properties in a DataSource. read loads every key and fills
 * in defaults for any that are missing. write puts all five values back under the same keys. The
 * read and write permission checks are passed straight through to the source, so callers can test
 * them before doing any I/O.
 */
package com.elrorio.inet.mft.management.common;

import com.elrorio.util.io.DataFile;
import com.elrorio.util.io.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class ManagerConfigurationFile implements DataFile<ManagerConfiguration> {

    /**
     * These keys are shared by read and write, so renaming one makes files written earlier lose
     * that value on the next read.
     */
    private static final String HOST = "host";
    private static final String PORT = "port";
    private static final String TIMEOUT = "timeout";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";

    private final DataSource source;

    public ManagerConfigurationFile(DataSource source) {
        this.source = source;
    }

    public ManagerConfiguration read() throws IOException {
        Properties properties = new Properties();
        // Try-with-resources closes the stream even when load throws.
        try (InputStream in = source.getInputStream()) {
            properties.load(in);
        }
        return new ManagerConfiguration(properties.getProperty(HOST, "127.0.0.1"),
            Integer.parseInt(properties.getProperty(PORT, "10880")),
            Long.parseLong(properties.getProperty(TIMEOUT, "10000")),
            properties.getProperty(USERNAME, ""), properties.getProperty(PASSWORD, ""));
    }

    /**
     * Properties rejects null values, so a configuration with a null host, username or password
     * throws NullPointerException before anything is written.
     */
    public void write(ManagerConfiguration configuration) throws IOException {
        Properties properties = new Properties();
        properties.setProperty(HOST, configuration.getHost());
        properties.setProperty(PORT, String.valueOf(configuration.getPort()));
        properties.setProperty(TIMEOUT, String.valueOf(configuration.getConnectionTimeout()));
        properties.setProperty(USERNAME, configuration.getUsername());
        properties.setProperty(PASSWORD, configuration.getPassword());
        try (OutputStream out = source.getOutputStream()) {
            // With a null comment, store writes only its timestamp line, followed by the five
            // key=value pairs.
            properties.store(out, null);
        }
    }

    public boolean readAllowed() {
        return source.readAllowed();
    }

    public boolean writeAllowed() {
        return source.writeAllowed();
    }
}
