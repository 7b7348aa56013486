/*
 * Renders a throwable's full stack trace, causes included, as a string; null gives the empty
 * string.
 */
package com.elrorio.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Exceptions {

    private Exceptions() {
    }

    public static String detailsOf(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter details = new StringWriter();
        e.printStackTrace(new PrintWriter(details));
        return details.toString();
    }
}
