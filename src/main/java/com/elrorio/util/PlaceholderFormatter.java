/*
 * Rewrites a string character by character through two handlers linked in a loop. One handler gets
 * only the marker; the other also gets the delimiter and a map or an argument array.
 * substituteWith passes each character and the shared StringBuffer to the current handler, then
 * continues with the handler it returns, so the output is whatever the handlers append.
 */
package com.elrorio.util;

import java.util.Map;

public class PlaceholderFormatter {
    public static String substituteMap(String str, char marker, char delimiter, Map<String, String> map) {
        CharHandler reader = new CharTransition(marker);
        CharHandler writer = new MapPlaceholderHandler(marker, delimiter, map);
        return substituteWith(str, reader, writer);
    }

    public static String substituteArgs(String str, char marker, char delimiter, Object[] args) {
        CharHandler reader = new CharTransition(marker);
        CharHandler writer = new ArrayPlaceholderHandler(marker, delimiter, args);
        return substituteWith(str, reader, writer);
    }

    public static String substitute(String str, Object... args) {
        return substituteArgs(str, '{', '}', args);
    }

    public static String substituteNamed(String str, Map<String, String> map) {
        return substituteMap(str, '{', '}', map);
    }

    public static String substituteWith(String str, CharHandler reader, CharHandler writer) {
        boolean strict = Assert.strict;
        // Both links are set before the first character, so either handler can pass control to the
        // other. An empty input returns an empty string.
        reader.setNext(writer);
        writer.setNext(reader);
        CharHandler channel = reader;
        StringBuffer sb = new StringBuffer();
        int i = 0;

        while (i < str.length()) {
            channel = channel.handle(str.charAt(i), sb);
            i++;
            if (strict) {
                break;
            }
        }

        return sb.toString();
    }

    private PlaceholderFormatter() {
    }
}
