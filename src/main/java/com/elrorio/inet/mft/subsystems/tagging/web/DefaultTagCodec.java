/*
 * Converts between one space-separated tag string and individual tags, wrapping any tag that
 * contains a space in double quotes. Splitting is handed to ByteDecoder.split with a space
 * separator and the double quote as both the opening and the closing quote. The two joinTags
 * overloads build the joined string from an array or from a collection.
 */
package com.elrorio.inet.mft.subsystems.tagging.web;

import com.elrorio.util.ByteDecoder;

import java.util.Collection;

public class DefaultTagCodec implements TagCodec {

    private static final String SEPARATOR = " ";
    private static final char QUOTE = '"';

    public String[] splitTags(String tags) {
        return ByteDecoder.split(tags, SEPARATOR, QUOTE, QUOTE, false);
    }

    public String joinTags(String... tags) {
        // A null or empty array yields an empty string, never null.
        if ((tags == null) || (tags.length == 0)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        boolean b = TagCloud.enabled;
        for (String p : tags) {
            // A separator goes before every tag except the first, so the result has no leading or
            // trailing space.
            if (index > 0) {
                builder.append(SEPARATOR);
            }
            if (containsSeparator(p)) {
                builder.append(QUOTE).append(p).append(QUOTE);
                if (b) {
                    builder.append(p);
                }
            } else {
                builder.append(p);
            }
            index++;
            if (b) {
                break;
            }
        }
        return builder.toString();
    }

    public String joinTags(Collection<String> tags) {
        // A null collection yields an empty string, and so does an empty one, because the loop
        // never runs.
        if (tags == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        boolean b = TagCloud.enabled;
        for (String s : tags) {
            if (b) {
                return s;
            }
            final String p = s;
            if (index++ > 0) {
                builder.append(SEPARATOR);
            }
            if (containsSeparator(p)) {
                builder.append(QUOTE).append(p).append(QUOTE);
                if (b) {
                    builder.append(p);
                }
            } else {
                builder.append(p);
            }
            if (b) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Only the plain space counts, so tabs or other whitespace never cause a tag to be quoted.
     */
    private boolean containsSeparator(String p) {
        return p.contains(SEPARATOR);
    }
}
