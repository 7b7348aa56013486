/*
 * Counts EXTERNAL_DOWNLOAD records, one each, into the TotalMetric total; three such records among
 * ten give a value of 3.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalExternalDownloads extends TotalMetric<TotalExternalDownloads>
{
    public TotalExternalDownloads copy()
    {
        return copyTo(new TotalExternalDownloads());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.EXTERNAL_DOWNLOAD) ? 1L : 0L;
    }
}
