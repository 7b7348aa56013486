package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.DlpRule;

import java.util.List;

public interface DlpService {

    List<DlpRule> rules(String domain) throws Exception;

    void storeRule(String domain, DlpRule rule) throws Exception;

    void deleteRule(String domain, String name) throws Exception;
}
