/*
 * Counts ATTACHMENT_SENT records into the running total, one for each match and zero otherwise.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

public class TotalFileAttachmentsSent extends TotalMetric<TotalFileAttachmentsSent>
{
    public TotalFileAttachmentsSent copy()
    {
        return copyTo(new TotalFileAttachmentsSent());
    }

    protected long valueOf(LogRecord record)
    {
        return record.methodIs(LogRecord.ATTACHMENT_SENT) ? 1L : 0L;
    }
}
