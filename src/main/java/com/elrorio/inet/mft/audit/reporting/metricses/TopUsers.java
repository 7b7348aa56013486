/*
 * Ranks usernames by how many log records of any method carry them, counting through a
 * TopMetricsBase; getCounts returns them highest count first, with ties ordered by key.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Map;

public class TopUsers implements Metrics<TopUsers.Visitor>, TopMetrics
{
    private final TopMetricsBase base;

    public TopUsers()
    {
        this(new TopMetricsBase());
    }

    private TopUsers(TopMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        // Every record counts once for its user, whatever its method; add skips a null or empty
        // username.
        base.add(record.getUsername());
    }

    public void reset()
    {
        base.reset();
    }

    public Map<String, Long> getCounts()
    {
        return base.getCounts();
    }

    public TopUsers copy()
    {
        // The copy gets an independent count map.
        return new TopUsers(new TopMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(TopUsers metrics) throws VisitorException;
    }
}
