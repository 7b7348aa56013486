package com.elrorio.util;

import java.util.Calendar;
import java.util.Date;

public final class DateKeys {

    // the date's day, as year * 1000 + day of year
    public static Integer dayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    private DateKeys() {
    }

}
