package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A domain's trigger service settings: the parameters triggers run with, how many transfers they run at once, and the
 * global variables their expressions read.
 */
public class TriggerServiceConfiguration extends Configuration {

    private final String executionParameters;
    private final int maxTransferCount;
    private final Map<String, String> globalVariables;

    public TriggerServiceConfiguration() {
        this("", 0, new LinkedHashMap<String, String>());
    }

    public TriggerServiceConfiguration(String executionParameters, int maxTransferCount, Map<String, String> globalVariables) {
        this.executionParameters = executionParameters;
        this.maxTransferCount = maxTransferCount;
        this.globalVariables = globalVariables;
    }

    public String getExecutionParameters() {
        return executionParameters;
    }

    public int getMaxTransferCount() {
        return maxTransferCount;
    }

    public Map<String, String> getGlobalVariables() {
        return globalVariables;
    }
}
