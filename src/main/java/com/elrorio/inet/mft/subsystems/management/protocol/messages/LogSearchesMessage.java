/*
 * A reply holding a list of LogSearch entries; the getter exposes the same list instance, so
 * changes to it show through the message.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

import com.elrorio.inet.mft.LogSearch;

import java.util.List;

public class LogSearchesMessage extends Message {

    private final List<LogSearch> searches;

    public LogSearchesMessage(List<LogSearch> searches) {
        this.searches = searches;
    }

    public List<LogSearch> getSearches() {
        return searches;
    }
}
