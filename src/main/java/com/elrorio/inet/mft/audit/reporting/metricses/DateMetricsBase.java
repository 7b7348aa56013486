/*
 * Keeps six parallel arrays, one slot per inner period: upload and download counts, summed elapsed
 * times and summed throughputs. Alongside them is a set of outer keys whose size counter mirrors.
 * update records each record's outer key and, for uploads and downloads only, bumps the matching
 * slot. The averages divide sums either by counter, giving transfers per outer period, or by the
 * transfer count in the same slot, giving per-transfer means. The copy constructor clones every
 * array and the key set, so a copy shares no arrays with its source.
 */
package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;

import java.util.HashSet;
import java.util.Set;

/**
 * Accumulates transfers, their durations and transfer rates in inner periods (e.g. the hours of a day),
 * counting the outer periods (e.g. the days) encountered so that averages per outer period can be given.
 */
class DateMetricsBase
{
    /**
     * Length of every array, fixed for the instance's lifetime.
     */
    private final int innerPeriods;
    /**
     * Distinct outer keys seen since the last reset. Keys for the same period must be equal and
     * hash alike to be counted once.
     */
    private final Set<Object> outerKeys;
    private double[] uploads;
    private double[] downloads;
    private double[] uploadElapsed;
    private double[] downloadElapsed;
    private double[] uploadThroughputs;
    private double[] downloadThroughputs;
    /**
     * Number of distinct outer keys. update and reset keep it equal to outerKeys.size() unless
     * setCounter overrides it.
     */
    private int counter;

    DateMetricsBase(int innerPeriods)
    {
        this.innerPeriods = innerPeriods;
        this.outerKeys = new HashSet<Object>();
        // Allocates the zeroed arrays; without this call every array would stay null.
        reset();
    }

    DateMetricsBase(DateMetricsBase base)
    {
        this.innerPeriods = base.innerPeriods;
        // Copies the key set and every array, so updates to either instance leave the other
        // untouched.
        this.outerKeys = new HashSet<Object>(base.outerKeys);
        this.uploads = base.uploads.clone();
        this.downloads = base.downloads.clone();
        this.uploadElapsed = base.uploadElapsed.clone();
        this.downloadElapsed = base.downloadElapsed.clone();
        this.uploadThroughputs = base.uploadThroughputs.clone();
        this.downloadThroughputs = base.downloadThroughputs.clone();
        this.counter = base.counter;
    }

    void update(LogRecord record, Object outerKey, int innerIndex)
    {
        // The outer key is recorded for every record, even one that is neither an upload nor a
        // download. Such records still raise the number of periods that averages divide by.
        if (outerKeys.add(outerKey))
            counter++;
        boolean upload = record.methodIs(LogRecord.UPLOAD);
        if (!upload && !record.methodIs(LogRecord.DOWNLOAD))
            return;
        // Only transfers reach this point, and innerIndex must lie in 0..innerPeriods-1 or the
        // writes throw ArrayIndexOutOfBoundsException. For example, an upload at index 3 adds 1 to
        // uploads[3] and adds its elapsed time and throughput to the upload sums at index 3.
        FileTransferData data = FileTransferData.dataFor(record.getTransferData());
        (upload ? uploads : downloads)[innerIndex]++;
        (upload ? uploadElapsed : downloadElapsed)[innerIndex] += data.elapsedTime;
        (upload ? uploadThroughputs : downloadThroughputs)[innerIndex] += data.throughput;
    }

    /**
     * Replaces the arrays rather than zeroing them, so arrays handed out earlier by getters keep
     * their old values.
     */
    void reset()
    {
        outerKeys.clear();
        uploads = new double[innerPeriods];
        downloads = new double[innerPeriods];
        uploadElapsed = new double[innerPeriods];
        downloadElapsed = new double[innerPeriods];
        uploadThroughputs = new double[innerPeriods];
        downloadThroughputs = new double[innerPeriods];
        counter = 0;
    }

    int getInnerPeriods()
    {
        return innerPeriods;
    }

    /**
     * Getters return the live arrays, so writes through them change this instance's totals.
     */
    double[] getUploads()
    {
        return uploads;
    }

    /**
     * The array must have at least innerPeriods entries, since the averaging loops index up to
     * innerPeriods-1.
     */
    void setUploads(double[] uploads)
    {
        this.uploads = uploads;
    }

    double[] getDownloads()
    {
        return downloads;
    }

    void setDownloads(double[] downloads)
    {
        this.downloads = downloads;
    }

    double[] getUploadElapsed()
    {
        return uploadElapsed;
    }

    void setUploadElapsed(double[] uploadElapsed)
    {
        this.uploadElapsed = uploadElapsed;
    }

    double[] getDownloadElapsed()
    {
        return downloadElapsed;
    }

    void setDownloadElapsed(double[] downloadElapsed)
    {
        this.downloadElapsed = downloadElapsed;
    }

    double[] getUploadThroughputs()
    {
        return uploadThroughputs;
    }

    void setUploadThroughputs(double[] uploadThroughputs)
    {
        this.uploadThroughputs = uploadThroughputs;
    }

    double[] getDownloadThroughputs()
    {
        return downloadThroughputs;
    }

    void setDownloadThroughputs(double[] downloadThroughputs)
    {
        this.downloadThroughputs = downloadThroughputs;
    }

    // transfers per outer period
    double[] getAverageUploads()
    {
        return perOuterPeriod(uploads);
    }

    double[] getAverageDownloads()
    {
        return perOuterPeriod(downloads);
    }

    // durations and rates per transfer
    double[] getAverageUploadElapsed()
    {
        return perTransfer(uploadElapsed, uploads);
    }

    double[] getAverageDownloadElapsed()
    {
        return perTransfer(downloadElapsed, downloads);
    }

    double[] getAverageUploadThroughputs()
    {
        return perTransfer(uploadThroughputs, uploads);
    }

    double[] getAverageDownloadThroughputs()
    {
        return perTransfer(downloadThroughputs, downloads);
    }

    int getCounter()
    {
        return counter;
    }

    /**
     * Overrides the divisor used by the per-outer-period averages without touching outerKeys. A
     * later update counts new keys upward from this value.
     */
    void setCounter(int counter)
    {
        this.counter = counter;
    }

    private double[] perOuterPeriod(double[] values)
    {
        double[] result = new double[innerPeriods];
        // With counter at zero the loop body never runs, so all zeros are returned and no division
        // by zero happens. For example, 6 uploads in slot 2 with counter 3 gives 2.0.
        for (int i = 0; i < innerPeriods && counter > 0; i++)
            result[i] = values[i] / counter;
        return result;
    }

    private double[] perTransfer(double[] values, double[] transfers)
    {
        double[] result = new double[innerPeriods];
        // Slots with no transfers yield 0 instead of NaN. For example, an elapsed sum of 900 over
        // 3 uploads gives 300 per upload.
        for (int i = 0; i < innerPeriods; i++)
            result[i] = transfers[i] > 0 ? values[i] / transfers[i] : 0;
        return result;
    }
}
