/*
 * Reads a calendar field of a Date in the default time zone; hourOfDay returns 0 to 23.
 */
package com.elrorio.util;

import java.util.Calendar;
import java.util.Date;

public final class DateFields {

    public static int hourOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private DateFields() {
    }

}
