/*
 * Per-domain log searches kept by name: create one, list them, start one, delete one, and read a
 * result limited by a line count.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.LogSearch;

import java.util.List;

public interface LogSearchService {

    void newSearch(String domain, LogSearch search) throws Exception;

    List<LogSearch> searches(String domain) throws Exception;

    String searchResult(String domain, String name, int lines) throws Exception;

    void startSearch(String domain, String name) throws Exception;

    void deleteSearch(String domain, String name) throws Exception;
}
