/*
 * Accumulates upload and download figures per hour of day, keyed by the calendar day of each log
 * record. All storage and arithmetic live in a DateMetricsBase created with 24 inner slots. This
 * class only turns a record's timestamp into a day key and an hour index, and forwards every
 * getter and setter to that base. copy returns a new instance around a DateMetricsBase built from
 * the current one.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.Assert;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.DateFields;
import com.elrorio.util.DateKeys;
import com.elrorio.util.VisitorException;

import java.util.Date;

/**
 * Holds a list of system-wide statistic data, accumulated from input log records, based on every hour
 * of each date encountered in the log records.
 */
public class HourlyStatistics implements Metrics<HourlyStatistics.Visitor>
{
    /**
     * Slot count passed to DateMetricsBase, one per hour, so the hour index computed in update
     * should fall within 0 to 23.
     */
    private static final int HOURS_PER_DAY = 24;
    private final DateMetricsBase base;
    private static final String description;

    public HourlyStatistics()
    {
        this(new DateMetricsBase(HOURS_PER_DAY));
    }

    /**
     * Private so that a base comes only from the default constructor or from copy; Assert.notNull
     * guards the one invariant that base is present.
     */
    private HourlyStatistics(DateMetricsBase base)
    {
        Assert.notNull(base);
        this.base = base;
    }

    /**
     * Converts the record's timestamp to a Date once and derives both the day key and the hour
     * index from it, so both always describe the same instant.
     */
    public void update(Report report, LogRecord record)
    {
        Date logDate = new Date(record.getDate());
        int outerIndex = DateFields.hourOfDay(logDate);
        base.update(record, DateKeys.dayOf(logDate), outerIndex);
    }

    public void reset()
    {
        base.reset();
    }

    /**
     * Wraps a new DateMetricsBase built from the current one, so the copy never shares this
     * instance's base object.
     */
    public HourlyStatistics copy()
    {
        return new HourlyStatistics(new DateMetricsBase(base));
    }

    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    public int getInnerPeriods()
    {
        return base.getInnerPeriods();
    }

    /**
     * Getters and setters pass arrays straight through to the base; whether they are copied is up
     * to DateMetricsBase.
     */
    public double[] getUploads()
    {
        return base.getUploads();
    }

    public void setUploads(double uploads[])
    {
        base.setUploads(uploads);
    }

    public double[] getDownloads()
    {
        return base.getDownloads();
    }

    public void setDownloads(double downloads[])
    {
        base.setDownloads(downloads);
    }

    public double[] getUploadElapsed()
    {
        return base.getUploadElapsed();
    }

    public void setUploadElapsed(double uploadElapsed[])
    {
        base.setUploadElapsed(uploadElapsed);
    }

    public double[] getDownloadElapsed()
    {
        return base.getDownloadElapsed();
    }

    public void setDownloadElapsed(double downloadElapsed[])
    {
        base.setDownloadElapsed(downloadElapsed);
    }

    public double[] getUploadThroughputs()
    {
        return base.getUploadThroughputs();
    }

    public void setUploadThroughputs(double uploadThroughputs[])
    {
        base.setUploadThroughputs(uploadThroughputs);
    }

    public double[] getDownloadThroughputs()
    {
        return base.getDownloadThroughputs();
    }

    public void setDownloadThroughputs(double downloadThroughputs[])
    {
        base.setDownloadThroughputs(downloadThroughputs);
    }

    /**
     * The average arrays come from the base's own totals; this class keeps no counts of its own to
     * divide by.
     */
    public double[] getAverageUploads()
    {
        return base.getAverageUploads();
    }

    public double[] getAverageDownloads()
    {
        return base.getAverageDownloads();
    }

    public double[] getAverageUploadElapsed()
    {
        return base.getAverageUploadElapsed();
    }

    public double[] getAverageDownloadElapsed()
    {
        return base.getAverageDownloadElapsed();
    }

    public double[] getAverageUploadThroughputs()
    {
        return base.getAverageUploadThroughputs();
    }

    public double[] getAverageDownloadThroughputs()
    {
        return base.getAverageDownloadThroughputs();
    }

    public int getCounter()
    {
        return base.getCounter();
    }

    public void setCounter(int counter)
    {
        base.setCounter(counter);
    }

    public boolean equals(Object o)
    {
        return this == o || o != null && getClass() == o.getClass();
    }

    public String toString()
    {
        return description;
    }

    static
    {
        description = "".intern();
    }

    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(HourlyStatistics hourlystatistics) throws VisitorException;
    }
}
