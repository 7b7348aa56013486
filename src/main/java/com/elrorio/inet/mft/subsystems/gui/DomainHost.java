/*
 * Holds services that the Manager's screens share: the browser given at construction, the metric
 * types from the application defaults, and one report format service created with each host.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.subsystems.reporting.ReportFormatService;
import com.elrorio.util.Browser;

/**
 * The Manager's own services that its screens share.
 */
public class DomainHost implements ApplicationHost {

    public final Browser browser;

    /**
     * Refers to the defaults' array itself, not a copy.
     */
    public final Metrics[] metrics = ApplicationDefaults.metricsTypes;

    public final ReportFormatService formatService = new ReportFormatService();

    public DomainHost(Browser browser) {
        this.browser = browser;
    }
}
