/*
 * Ranks transfer data strings by the number of ATTACHMENT_SENT records carrying them. update feeds
 * only those records to a TopMetricsBase, which skips null or empty keys and sorts the result in
 * getCounts.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Map;

public class TopAttachmentsSent implements Metrics<TopAttachmentsSent.Visitor>, TopMetrics
{
    private final TopMetricsBase base;

    public TopAttachmentsSent()
    {
        this(new TopMetricsBase());
    }

    private TopAttachmentsSent(TopMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        if (record.methodIs(LogRecord.ATTACHMENT_SENT))
            base.add(record.getTransferData());
    }

    public void reset()
    {
        base.reset();
    }

    public Map<String, Long> getCounts()
    {
        // Sorted by count descending, with ties ordered by key ascending.
        return base.getCounts();
    }

    public TopAttachmentsSent copy()
    {
        // The TopMetricsBase copy constructor copies the count map, so this copy and the original
        // update independently afterwards.
        return new TopAttachmentsSent(new TopMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(TopAttachmentsSent metrics) throws VisitorException;
    }
}
