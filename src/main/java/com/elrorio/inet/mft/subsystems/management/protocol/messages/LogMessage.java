/*
 * A message carrying one string of log data, returned unchanged by getData.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class LogMessage extends Message {

    private final String data;

    public LogMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
