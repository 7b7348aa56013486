/*
 * Buckets log records by the calendar year and month of their timestamp and passes each to a
 * DateMetricsBase built for twelve periods. The upload and download arrays it keeps are read back
 * through getUploads and getDownloads, and a Visitor reaches this class through accept.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Calendar;

/**
 * Holds system-wide statistic data, accumulated from input log records, based on the months of each year
 * encountered in the log records.
 */
public class MonthlyStatistics implements Metrics<MonthlyStatistics.Visitor>
{
    private static final int PERIODS = 12;
    private final DateMetricsBase base;

    public MonthlyStatistics()
    {
        this(new DateMetricsBase(PERIODS));
    }

    private MonthlyStatistics(DateMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        // Calendar.getInstance uses the default time zone, so the month a record falls in depends
        // on where the report runs.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.getDate());
        // Calendar.MONTH is zero-based, so a March record passes month 2 and every month falls in
        // 0 to 11, matching the twelve PERIODS.
        base.update(record, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
    }

    public void reset()
    {
        base.reset();
    }

    public MonthlyStatistics copy()
    {
        return new MonthlyStatistics(new DateMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public double[] getUploads()
    {
        return base.getUploads();
    }

    public double[] getDownloads()
    {
        return base.getDownloads();
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(MonthlyStatistics metrics) throws VisitorException;
    }
}
