/*
 * Buckets upload and download statistics by day of month into a 31-slot DateMetricsBase. Each year
 * and month gets its own outer key, so the base can count distinct months. copy clones the base,
 * so the copy and the original change independently. accept hands this object to a Visitor and
 * returns that visitor's result.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.VisitorException;

import java.util.Calendar;

/**
 * Holds system-wide statistic data, accumulated from input log records, based on the days of each month
 * encountered in the log records.
 */
public class DailyStatistics implements Metrics<DailyStatistics.Visitor>
{
    /**
     * One slot per possible day of month. The slot index is the day minus one, so it runs from 0
     * to 30.
     */
    private static final int PERIODS = 31;
    private final DateMetricsBase base;

    public DailyStatistics()
    {
        this(new DateMetricsBase(PERIODS));
    }

    private DailyStatistics(DateMetricsBase base)
    {
        this.base = base;
    }

    public void update(Report report, LogRecord record)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(record.getDate());
        // Uses the default time zone. The outer key is year*12 plus the zero-based month,
        // autoboxed to Integer. For example, day 15 of month index 2 in year Y gives key Y*12+2
        // and inner index 14.
        base.update(record, calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void reset()
    {
        base.reset();
    }

    public DailyStatistics copy()
    {
        // Deep-copies the arrays and key set through the copy constructor instead of sharing the
        // base.
        return new DailyStatistics(new DateMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    /**
     * Returns the base's live upload counts per day, not a copy.
     */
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

        public abstract Object handle(DailyStatistics metrics) throws VisitorException;
    }
}
