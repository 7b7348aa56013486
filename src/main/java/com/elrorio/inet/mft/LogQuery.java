/*
 * Query asking for a number of lines of a domain's log. The log text stays null until log(String)
 * stores it.
 */
package com.elrorio.inet.mft;

public class LogQuery {

    private final String domainName;
    private final int lines;
    private String log;

    public LogQuery(String domainName, int lines) {
        this.domainName = domainName;
        this.lines = lines;
    }

    public String getDomainName() {
        return domainName;
    }

    public int getLines() {
        return lines;
    }

    public String log() {
        return log;
    }

    public void log(String log) {
        this.log = log;
    }
}
