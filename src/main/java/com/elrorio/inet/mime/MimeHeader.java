/*
 * Holds one header's name and value, and reads or replaces name=value attributes inside the value
 * with one case-insensitive pattern shared by both operations.
 */
package com.elrorio.inet.mime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A MIME header line: its name and its value, attributes (<code>; name="value"</code>) included.
 */
public class MimeHeader {

    private final String name;
    private String value;

    public MimeHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getAttribute(String attribute) {
        Matcher matcher = attributePattern(attribute).matcher(value);
        // Group 1 is a quoted value without its quotes and group 2 an unquoted token. For example,
        // on "text/plain; charset=utf-8", getAttribute("CHARSET") returns utf-8. Only the first
        // match counts.
        return matcher.find() ? (matcher.group(1) != null ? matcher.group(1) : matcher.group(2)) : null;
    }

    public void addAttribute(String attribute, String attributeValue) {
        String text = "; " + attribute + "=\"" + attributeValue + "\"";
        Matcher matcher = attributePattern(attribute).matcher(value);
        // An existing attribute, with its leading semicolon and blanks, is replaced in place by
        // the quoted form; otherwise the text is appended. Adding the same name twice therefore
        // leaves a single copy.
        value = matcher.find() ? value.substring(0, matcher.start()) + text + value.substring(matcher.end()) : value + text;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }

    private static Pattern attributePattern(String attribute) {
        // Pattern.quote makes an attribute name containing regex metacharacters match literally.
        return Pattern.compile("(?i)\\s*;\\s*" + Pattern.quote(attribute) + "=(?:\"([^\"]*)\"|([^;\\s]*))");
    }
}
