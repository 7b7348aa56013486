/*
 * Aggregates fourteen counters into one metrics object: sessions, unique IPs, uploads and
 * downloads with their byte totals, file attachments sent and received with their bytes, and
 * external transfers with their bytes. Each log record goes through update, which passes the same
 * report and record to every counter, and reset and copy likewise fan out to all fourteen. The
 * getters and setters read or overwrite single counter values so totals can be exported or
 * restored. accept lets a Visitor process the whole set.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;
import com.elrorio.util.BaseVisitor;
import com.elrorio.util.Checks;
import com.elrorio.util.VisitorException;

import java.util.Set;

/**
 * Holds a list of system-wide statistic data, accumulated from input log records.
 */
public class GeneralStatistics implements Metrics<GeneralStatistics.Visitor>
{
    /**
     * Each counter owns its own running total; this class holds no totals itself and only
     * delegates to them.
     */
    private final TotalSessions totalSessions;
    private final TotalUploads totalUploads;
    private final TotalUniqueIps totalUniqueIps;
    private final TotalDownloads totalDownloads;
    private final TotalBytesUploaded totalBytesUploaded;
    private final TotalBytesDownloaded totalBytesDownloaded;
    private final TotalFileAttachmentsSent totalAttachmentsSent;
    private final TotalFileAttachmentsReceived totalAttachmentsReceived;
    private final TotalFileAttachmentBytesSent totalBytesAttachmentSent;
    private final TotalFileAttachmentBytesReceived totalBytesAttachmentReceived;
    private final TotalExternalUploads totalExternalUploads;
    private final TotalExternalDownloads totalExternalDownloads;
    private final TotalExternalBytesUploads totalExternalBytesUploaded;
    private final TotalExternalBytesDownloaded totalExternalBytesDownloaded;
    private static final String description;

    /**
     * Starts from a fresh instance of each of the fourteen counters, the usual starting point
     * before records are fed through update.
     */
    public GeneralStatistics()
    {
        this(new TotalSessions(), new TotalUploads(), new TotalUniqueIps(), new TotalDownloads(),
                new TotalBytesUploaded(), new TotalBytesDownloaded(), new TotalFileAttachmentsSent(),
                new TotalFileAttachmentsReceived(), new TotalFileAttachmentBytesSent(),
                new TotalFileAttachmentBytesReceived(), new TotalExternalUploads(), new TotalExternalDownloads(),
                new TotalExternalBytesUploads(), new TotalExternalBytesDownloaded());
    }

    /**
     * Stores the given counters as they are, with no null checks, so a null argument shows up
     * later as a NullPointerException from update, reset, copy or the matching getter. copy builds
     * its duplicates through this constructor, so its argument list must stay in step with this
     * parameter order.
     */
    public GeneralStatistics(TotalSessions totalSessions, TotalUploads totalUploads,
                             TotalUniqueIps totalUniqueIps, TotalDownloads totalDownloads,
                             TotalBytesUploaded totalBytesUploaded, TotalBytesDownloaded totalBytesDownloaded,
                             TotalFileAttachmentsSent totalAttachmentsSent,
                             TotalFileAttachmentsReceived totalAttachmentsReceived,
                             TotalFileAttachmentBytesSent totalBytesAttachmentSent,
                             TotalFileAttachmentBytesReceived totalBytesAttachmentReceived,
                             TotalExternalUploads totalExternalUploads,
                             TotalExternalDownloads totalExternalDownloads,
                             TotalExternalBytesUploads totalExternalBytesUploaded,
                             TotalExternalBytesDownloaded totalExternalBytesDownloaded)
    {
        this.totalSessions = totalSessions;
        this.totalUploads = totalUploads;
        this.totalUniqueIps = totalUniqueIps;
        this.totalDownloads = totalDownloads;
        this.totalBytesUploaded = totalBytesUploaded;
        this.totalBytesDownloaded = totalBytesDownloaded;
        this.totalAttachmentsSent = totalAttachmentsSent;
        this.totalAttachmentsReceived = totalAttachmentsReceived;
        this.totalBytesAttachmentSent = totalBytesAttachmentSent;
        this.totalBytesAttachmentReceived = totalBytesAttachmentReceived;
        this.totalExternalUploads = totalExternalUploads;
        this.totalExternalDownloads = totalExternalDownloads;
        this.totalExternalBytesUploaded = totalExternalBytesUploaded;
        this.totalExternalBytesDownloaded = totalExternalBytesDownloaded;
    }

    /**
     * Passes one record to all fourteen counters in turn with the same report, so every total
     * advances from the same input. The call order differs from the field order, but each counter
     * is called exactly once per record.
     */
    public void update(Report report, LogRecord record)
    {
        // The UserDetail flag is read once before any counter runs, so whether this call is
        // counted is fixed at entry.
        boolean countUpdates = UserDetail.countUpdates;
        totalSessions.update(report, record);
        totalUploads.update(report, record);
        totalUniqueIps.update(report, record);
        totalDownloads.update(report, record);
        totalBytesUploaded.update(report, record);
        totalBytesDownloaded.update(report, record);
        totalAttachmentsReceived.update(report, record);
        totalAttachmentsSent.update(report, record);
        totalBytesAttachmentReceived.update(report, record);
        totalBytesAttachmentSent.update(report, record);
        totalExternalBytesDownloaded.update(report, record);
        totalExternalBytesUploaded.update(report, record);
        totalExternalDownloads.update(report, record);
        totalExternalUploads.update(report, record);
        // Checks.updateCount is a static field shared by every instance, bumped once per record
        // here rather than once per counter.
        if (countUpdates)
        {
            Checks.updateCount++;
        }
    }

    /**
     * Clears all fourteen counters so the same object can accumulate a new period; the counter
     * objects themselves are kept, not replaced.
     */
    public void reset()
    {
        totalSessions.reset();
        totalUploads.reset();
        totalUniqueIps.reset();
        totalDownloads.reset();
        totalBytesUploaded.reset();
        totalBytesDownloaded.reset();
        totalAttachmentsReceived.reset();
        totalAttachmentsSent.reset();
        totalBytesAttachmentReceived.reset();
        totalBytesAttachmentSent.reset();
        totalExternalBytesDownloaded.reset();
        totalExternalBytesUploaded.reset();
        totalExternalDownloads.reset();
        totalExternalUploads.reset();
    }

    /**
     * Builds a separate snapshot by copying each counter and passing the copies, in constructor
     * parameter order, to the full constructor. How deep each copy goes depends on that counter's
     * copy method.
     */
    public GeneralStatistics copy()
    {
        return new GeneralStatistics(totalSessions.copy(), totalUploads.copy(), totalUniqueIps.copy(),
                totalDownloads.copy(), totalBytesUploaded.copy(), totalBytesDownloaded.copy(),
                totalAttachmentsSent.copy(), totalAttachmentsReceived.copy(), totalBytesAttachmentSent.copy(),
                totalBytesAttachmentReceived.copy(), totalExternalUploads.copy(), totalExternalDownloads.copy(),
                totalExternalBytesUploaded.copy(), totalExternalBytesDownloaded.copy());
    }

    /**
     * Double dispatch: the visitor's handle(GeneralStatistics) receives this object, its result is
     * returned unchanged, and any VisitorException reaches the caller.
     */
    public Object accept(Visitor visitor) throws VisitorException
    {
        return visitor.handle(this);
    }

    /**
     * Each getter and setter pair reads or overwrites the value held in one counter, so setting a
     * total after records were processed replaces what update accumulated.
     */
    public long getTotalSessions()
    {
        return totalSessions.getValue();
    }

    public void setTotalSessions(long totalSessions)
    {
        this.totalSessions.setValue(totalSessions);
    }

    public long getTotalUniqueIps()
    {
        return totalUniqueIps.getValue();
    }

    /**
     * Returns whatever set the unique-IP counter exposes; whether that is its live set or a copy
     * is up to that counter.
     */
    public Set getUniqueIps()
    {
        return totalUniqueIps.getUniqueIps();
    }

    /**
     * The raw set goes straight to the unique-IP counter with no checks here, for example when
     * restoring saved statistics.
     */
    public void setUniqueIps(Set uniqueIps)
    {
        totalUniqueIps.setUniqueIps(uniqueIps);
    }

    public long getTotalUploads()
    {
        return totalUploads.getValue();
    }

    public void setTotalUploads(long totalUploads)
    {
        this.totalUploads.setValue(totalUploads);
    }

    public long getTotalDownloads()
    {
        return totalDownloads.getValue();
    }

    public void setTotalDownloads(long totalDownloads)
    {
        this.totalDownloads.setValue(totalDownloads);
    }

    public long getTotalBytesUploaded()
    {
        return totalBytesUploaded.getValue();
    }

    public void setTotalBytesUploaded(long totalBytesUploaded)
    {
        this.totalBytesUploaded.setValue(totalBytesUploaded);
    }

    public long getTotalBytesDownloaded()
    {
        return totalBytesDownloaded.getValue();
    }

    public void setTotalBytesDownloaded(long totalBytesDownloaded)
    {
        this.totalBytesDownloaded.setValue(totalBytesDownloaded);
    }

    public long getTotalExternalUploads()
    {
        return totalExternalUploads.getValue();
    }

    public void setTotalExternalUploads(long totalExternalUploads)
    {
        this.totalExternalUploads.setValue(totalExternalUploads);
    }

    public long getTotalExternalDownloads()
    {
        return totalExternalDownloads.getValue();
    }

    public void setTotalExternalDownloads(long totalExternalDownloads)
    {
        this.totalExternalDownloads.setValue(totalExternalDownloads);
    }

    public long getTotalExternalBytesUploaded()
    {
        return totalExternalBytesUploaded.getValue();
    }

    public void setTotalExternalBytesUploaded(long totalExternalBytesUploaded)
    {
        this.totalExternalBytesUploaded.setValue(totalExternalBytesUploaded);
    }

    public long getTotalExternalBytesDownloaded()
    {
        return totalExternalBytesDownloaded.getValue();
    }

    public void setTotalExternalBytesDownloaded(long totalExternalBytesDownloaded)
    {
        this.totalExternalBytesDownloaded.setValue(totalExternalBytesDownloaded);
    }

    public long getTotalAttachmentsSent()
    {
        return totalAttachmentsSent.getValue();
    }

    public void setTotalAttachmentsSent(long totalAttachmentsSent)
    {
        this.totalAttachmentsSent.setValue(totalAttachmentsSent);
    }

    public long getTotalAttachmentsReceived()
    {
        return totalAttachmentsReceived.getValue();
    }

    public void setTotalAttachmentsReceived(long totalAttachmentsReceived)
    {
        this.totalAttachmentsReceived.setValue(totalAttachmentsReceived);
    }

    public long getTotalBytesAttachmentSent()
    {
        return totalBytesAttachmentSent.getValue();
    }

    public void setTotalBytesAttachmentSent(long totalBytesAttachmentSent)
    {
        this.totalBytesAttachmentSent.setValue(totalBytesAttachmentSent);
    }

    public long getTotalBytesAttachmentReceived()
    {
        return totalBytesAttachmentReceived.getValue();
    }

    public void setTotalBytesAttachmentReceived(long totalBytesAttachmentReceived)
    {
        this.totalBytesAttachmentReceived.setValue(totalBytesAttachmentReceived);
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

    /**
     * Callback contract for visitors of GeneralStatistics. Extending BaseVisitor lets it be passed
     * wherever the base visitor type is expected, while accept supplies the concrete handle
     * target.
     */
    public static interface Visitor extends BaseVisitor
    {

        public abstract Object handle(GeneralStatistics generalstatistics) throws VisitorException;
    }
}
