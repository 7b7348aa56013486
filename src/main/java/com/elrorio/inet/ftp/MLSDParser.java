/*
 * Overrides the listing parser for machine listings, where semicolon-separated facts come before
 * the first space and the name follows it, and reads dates as GMT timestamps.
 */
package com.elrorio.inet.ftp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the lines of a machine listing (MLSD, RFC 3659): "fact=value;...; name".
 */
public class MLSDParser extends FtpFileParser {

    @Override
    public FtpFile parse(String line) {
        int space = line.indexOf(' ');
        if (space < 0) {
            return null;
        }
        String type = "";
        String modify = "";
        long size = 0;
        // Fact keys are matched ignoring case; facts without '=' and unknown keys are skipped.
        // Unlike the base parser, a non-numeric size throws NumberFormatException.
        for (String fact : line.substring(0, space).split(";")) {
            int equals = fact.indexOf('=');
            if (equals < 0) {
                continue;
            }
            String key = fact.substring(0, equals).toLowerCase(Locale.US);
            String value = fact.substring(equals + 1);
            if (key.equals("type")) {
                type = value.toLowerCase(Locale.US);
            } else if (key.equals("modify")) {
                modify = value;
            } else if (key.equals("size")) {
                size = Long.parseLong(value);
            }
        }
        String name = line.substring(space + 1);
        // Entries for the current and the parent directory are dropped by returning null, as lines
        // without a space are.
        if (type.equals("cdir") || type.equals("pdir")) {
            return null;
        }
        return new FtpFile(name, type.equals("dir"), type.startsWith("os.unix=sl"), size, null, modify);
    }

    @Override
    public Date getDateTime(FtpFile file) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        // The time zone set on the base parser is not used here.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(file.getDate());
    }
}
