/*
 * Ranks transfer data strings by how many ATTACHMENT_RECEIVED records carry them, counting through
 * a TopMetricsBase. Records with other methods are ignored, and the base's add drops null or empty
 * strings.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Map;

public class TopAttachmentsReceived implements Metrics<TopAttachmentsReceived.Visitor>, TopMetrics
{
    private final TopMetricsBase base;

    public TopAttachmentsReceived()
    {
        this(new TopMetricsBase());
    }

    private TopAttachmentsReceived(TopMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        if (record.methodIs(LogRecord.ATTACHMENT_RECEIVED))
            base.add(record.getTransferData());
    }

    public void reset()
    {
        base.reset();
    }

    /**
     * Builds a new map on each call, highest count first and ties by key; for example b=3, a=3,
     * c=1 come out as a=3, b=3, c=1.
     */
    public Map<String, Long> getCounts()
    {
        return base.getCounts();
    }

    public TopAttachmentsReceived copy()
    {
        // The copy gets its own count map, so later updates to either side do not reach the other.
        return new TopAttachmentsReceived(new TopMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(TopAttachmentsReceived metrics) throws VisitorException;
    }
}
