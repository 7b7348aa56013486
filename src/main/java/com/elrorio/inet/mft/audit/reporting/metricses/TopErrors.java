/*
 * Ranks server status strings that begin with 4 or 5 by how many records carry each, counting
 * through a TopMetricsBase and returning them highest first from getCounts.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Map;

public class TopErrors implements Metrics<TopErrors.Visitor>, TopMetrics
{
    private final TopMetricsBase base;

    public TopErrors()
    {
        this(new TopMetricsBase());
    }

    private TopErrors(TopMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        String status = record.getServerStatus();
        // The null check comes first because startsWith would throw on null. For example, 550 is
        // counted and 226 is not, and an empty status matches neither prefix.
        if (status != null && (status.startsWith("4") || status.startsWith("5")))
            base.add(status);
    }

    public void reset()
    {
        base.reset();
    }

    public Map<String, Long> getCounts()
    {
        return base.getCounts();
    }

    public TopErrors copy()
    {
        // The new TopMetricsBase holds its own copy of the counts.
        return new TopErrors(new TopMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(TopErrors metrics) throws VisitorException;
    }
}
