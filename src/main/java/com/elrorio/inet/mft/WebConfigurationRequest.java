/*
 * Request whose result starts null and is filled by a handler through setResult, then read back
 * with getResult.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.WebConfiguration;

/**
 * Asks for the web client's settings.
 */
public class WebConfigurationRequest {

    private WebConfiguration result;

    public WebConfiguration getResult() {
        return result;
    }

    public void setResult(WebConfiguration result) {
        this.result = result;
    }
}
