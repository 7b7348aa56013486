package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.metricses.DailyStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.GeneralStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.HourlyStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.LastUserLogon;
import com.elrorio.inet.mft.audit.reporting.metricses.MonthlyStatistics;
import com.elrorio.inet.mft.audit.reporting.metricses.TopAttachmentsReceived;
import com.elrorio.inet.mft.audit.reporting.metricses.TopAttachmentsSent;
import com.elrorio.inet.mft.audit.reporting.metricses.TopDownloads;
import com.elrorio.inet.mft.audit.reporting.metricses.TopErrors;
import com.elrorio.inet.mft.audit.reporting.metricses.TopExternalDownloads;
import com.elrorio.inet.mft.audit.reporting.metricses.TopExternalUploads;
import com.elrorio.inet.mft.audit.reporting.metricses.TopHosts;
import com.elrorio.inet.mft.audit.reporting.metricses.TopUploads;
import com.elrorio.inet.mft.audit.reporting.metricses.TopUsers;
import com.elrorio.inet.mft.audit.reporting.metricses.UserDetail;
import com.elrorio.inet.mft.subsystems.reporting.ReportFormatService;
import com.elrorio.util.Browser;

/**
 * The Manager's own services that its screens share.
 */
public class DomainHost implements ApplicationHost {

    public final Browser browser;

    public final Metrics[] metrics = {new GeneralStatistics(), new DailyStatistics(), new HourlyStatistics(),
        new MonthlyStatistics(), new LastUserLogon(), new TopUsers(), new TopHosts(), new TopUploads(), new TopDownloads(),
        new TopExternalUploads(), new TopExternalDownloads(), new TopAttachmentsSent(), new TopAttachmentsReceived(),
        new TopErrors(), new UserDetail()};

    public final ReportFormatService formatService = new ReportFormatService();

    public DomainHost(Browser browser) {
        this.browser = browser;
    }
}
