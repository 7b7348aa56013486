package com.elrorio.inet.mft.audit.reporting.metricses;

import com.elrorio.inet.mft.LogRecord;
import com.elrorio.inet.mft.audit.reporting.Metrics;
import com.elrorio.inet.mft.audit.reporting.Report;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MetricsTest {

    /**
     * Shared report handed to every update call; the metrics under test read only the records.
     */
    private final Report report = new Report("daily", new Date(), "", "", false, new Metrics[0], 0, null);

    @Test
    public void computesTheMetricsFromTheRecords() {
        // Both times fall in hour 10 on different days, so every upload lands in hourly bucket 10.
        long day1 = at(2, 10, 5);
        long day2 = at(3, 10, 40);
        LogRecord[] records = {
            new LogRecord(day1, "10.0.0.1", "bob", "", "230", 0L, null),
            new LogRecord(day1, "10.0.0.1", "bob", LogRecord.UPLOAD, "226", 100L, "/in/a b.txt|20|5"),
            new LogRecord(day2, "10.0.0.2", "ann", LogRecord.DOWNLOAD, "226", 50L, "/out/c.txt|10|5"),
            new LogRecord(day2, "10.0.0.2", "ann", LogRecord.UPLOAD, "226", 300L, "/in/d.txt|40|15"),
            new LogRecord(day2, "10.0.0.3", "eve", "", "530", 0L, null),
            new LogRecord(day2, "10.0.0.2", "ann", "", "230", 0L, null),
        };
        GeneralStatistics general = new GeneralStatistics();
        HourlyStatistics hourly = new HourlyStatistics();
        LastUserLogon logons = new LastUserLogon();
        for (LogRecord each : records) {
            general.update(report, each);
            hourly.update(report, each);
            logons.update(report, each);
        }

        // Only the two 230 records count as sessions, but the 530 login still adds its address,
        // giving three unique IPs.
        assertEquals(2, general.getTotalSessions());
        assertEquals(3, general.getTotalUniqueIps());
        assertEquals(2, general.getTotalUploads());
        // Uploads are 100 + 300 = 400 bytes; the 50-byte download is counted apart.
        assertEquals(400, general.getTotalBytesUploaded());
        assertEquals(50, general.getTotalBytesDownloaded());
        assertEquals(0, general.getTotalExternalUploads());
        // The copy is taken before reset and must keep its values after the original is cleared.
        GeneralStatistics copy = general.copy();
        general.reset();
        assertEquals(0, general.getTotalUploads());
        assertEquals(2, copy.getTotalUploads());

        // Two uploads over a counter of 2 give an average of 1.0; elapsed is (20 + 40) / 2 = 30
        // and throughput (5 + 15) / 2 = 10.
        assertEquals(2, hourly.getCounter());
        assertEquals(2.0, hourly.getUploads()[10], 0);
        assertEquals(1.0, hourly.getAverageUploads()[10], 0);
        assertEquals(30.0, hourly.getAverageUploadElapsed()[10], 0);
        assertEquals(10.0, hourly.getAverageUploadThroughputs()[10], 0);
        assertEquals(2.0, hourly.copy().getUploads()[10], 0);

        // The 530 login adds no logon, so only bob and ann appear, and ann keeps her day2 time.
        assertEquals(2, logons.getLogons().size());
        assertEquals(day2, logons.getLogons().get("ann").getTime());

        // The detail is path|elapsed|throughput; a space in the path stays part of it, and a bare
        // path gives elapsed 0.
        FileTransferData data = FileTransferData.dataFor("/in/a b.txt|20|5");
        assertEquals("/in/a b.txt", data.path);
        assertEquals(20L, data.elapsedTime);
        assertEquals(5L, data.throughput);
        assertEquals(0L, FileTransferData.dataFor("/x").elapsedTime);
    }

    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops seconds and milliseconds, so each value is an exact minute.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis();
    }
}
