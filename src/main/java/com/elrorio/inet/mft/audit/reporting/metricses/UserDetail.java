/*
 * Keeps two per-user counters keyed by username through TopMetricsBase, one for UPLOAD records and
 * one for DOWNLOAD records. reset clears both, copy duplicates both, and accept dispatches to the
 * matching Visitor method.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

/**
 * Counts, for each user, the uploads and the downloads found in the log records.
 */
public class UserDetail implements Metrics<UserDetail.Visitor>
{
    public static boolean countUpdates;
    private final TopMetricsBase uploads;
    private final TopMetricsBase downloads;

    public UserDetail()
    {
        this(new TopMetricsBase(), new TopMetricsBase());
    }

    private UserDetail(TopMetricsBase uploads, TopMetricsBase downloads)
    {
        this.uploads = uploads;
        this.downloads = downloads;
    }

    public void update(Report report, LogRecord record)
    {
        // A record counts in at most one map, with upload checked first; other methods, and null
        // or empty usernames, change nothing.
        if (record.methodIs(LogRecord.UPLOAD))
            uploads.add(record.getUsername());
        else if (record.methodIs(LogRecord.DOWNLOAD))
            downloads.add(record.getUsername());
    }

    public void reset()
    {
        uploads.reset();
        downloads.reset();
    }

    public UserDetail copy()
    {
        // Each TopMetricsBase copy gets its own count map, so the copy's counts stay fixed while
        // this object keeps updating.
        return new UserDetail(new TopMetricsBase(uploads), new TopMetricsBase(downloads));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(UserDetail metrics) throws VisitorException;
    }
}
