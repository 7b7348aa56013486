/*
 * Ranks client IP strings by how many log records of any method carry them, through a
 * TopMetricsBase; getCounts returns them highest count first, with ties ordered by key.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Map;

public class TopHosts implements Metrics<TopHosts.Visitor>, TopMetrics
{
    private final TopMetricsBase base;

    public TopHosts()
    {
        this(new TopMetricsBase());
    }

    private TopHosts(TopMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        // There is no method filter, so each record counts once for its host; add skips a null or
        // empty client IP.
        base.add(record.getClientIp());
    }

    public void reset()
    {
        base.reset();
    }

    public Map<String, Long> getCounts()
    {
        return base.getCounts();
    }

    public TopHosts copy()
    {
        // The copy gets an independent count map.
        return new TopHosts(new TopMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(TopHosts metrics) throws VisitorException;
    }
}
