/*
 * Ranks transfer data strings by how many DOWNLOAD records carry them, using a TopMetricsBase for
 * the counts; accept hands this object to the matching Visitor method.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Map;

public class TopDownloads implements Metrics<TopDownloads.Visitor>, TopMetrics
{
    private final TopMetricsBase base;

    public TopDownloads()
    {
        this(new TopMetricsBase());
    }

    private TopDownloads(TopMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        // Other methods leave the counts unchanged, and add skips a null or empty transfer data
        // string.
        if (record.methodIs(LogRecord.DOWNLOAD))
            base.add(record.getTransferData());
    }

    public void reset()
    {
        base.reset();
    }

    public Map<String, Long> getCounts()
    {
        // Returns a fresh ordered map on each call: largest count first, equal counts by key.
        return base.getCounts();
    }

    public TopDownloads copy()
    {
        return new TopDownloads(new TopMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(TopDownloads metrics) throws VisitorException;
    }
}
