/*
 * Parses one Unix-style listing line into an FtpFile, keeping the three date fields as text, and
 * later turns that text into a Date in the configured time zone. A line with fewer than nine
 * whitespace-separated fields gives null, and a non-numeric size becomes 0.
 */
package com.elrorio.inet.ftp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the lines of a Unix style LIST reply.
 */
public class FtpFileParser {

    private TimeZone timeZone = TimeZone.getDefault();

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public FtpFile parse(String line) {
        // The limit of nine keeps spaces inside the name, which is the ninth field; for a link,
        // the name is then split at " -> " into name and target.
        String[] fields = line.trim().split("\\s+", 9);
        if (fields.length < 9) {
            return null;
        }
        char type = fields[0].charAt(0);
        String name = fields[8];
        String target = null;
        if (type == 'l') {
            int arrow = name.indexOf(" -> ");
            if (arrow >= 0) {
                target = name.substring(arrow + 4);
                name = name.substring(0, arrow);
            }
        }
        long size;
        try {
            size = Long.parseLong(fields[4]);
        } catch (NumberFormatException e) {
            size = 0;
        }
        return new FtpFile(name, type == 'd', type == 'l', size, target, fields[5] + ' ' + fields[6] + ' ' + fields[7]);
    }

    public Date getDateTime(FtpFile file) throws ParseException {
        String date = file.getDate();
        if (date.indexOf(':') < 0) {
            return format("MMM d yyyy").parse(date);
        }
        Calendar now = Calendar.getInstance(timeZone);
        Calendar listed = Calendar.getInstance(timeZone);
        listed.setTime(format("MMM d HH:mm").parse(date));
        listed.set(Calendar.YEAR, now.get(Calendar.YEAR));
        // A date without a year is taken to fall within the past year: "Dec 31 23:00" read on Jan
        // 5 first lands in the current year, which is after now, so it moves back one year.
        if (listed.after(now)) {
            listed.add(Calendar.YEAR, -1);
        }
        return listed.getTime();
    }

    private SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format;
    }
}
