/*
 * Collects a placeholder name character by character up to the delimiter, replaces it with the
 * args element at that index, then returns the next handler.
 */
package com.elrorio.util;

public class ArrayPlaceholderHandler implements CharHandler {

    private final char marker;
    private final char delimiter;
    private final Object[] args;
    private final StringBuffer name = new StringBuffer();
    private CharHandler next;

    public ArrayPlaceholderHandler(char marker, char delimiter, Object[] args) {
        Assert.notNull(args);
        this.marker = marker;
        this.delimiter = delimiter;
        this.args = args;
    }

    public CharHandler handle(char ch, StringBuffer token) {
        if (ch != delimiter) {
            name.append(ch);
            return this;
        }
        String key = name.toString();
        // Cleared before parsing, so the buffer starts empty for the next placeholder even when
        // parsing fails.
        name.setLength(0);
        try {
            // With args {"a","b"} and the name " 1 ", the trimmed "1" selects "b"; a non-number or
            // an index past the array ends up in the catch.
            token.append(args[Integer.parseInt(key.trim())]);
        } catch (RuntimeException e) {
            // Puts the placeholder back as text with the marker in front; with marker '{',
            // delimiter '}' and name "x", this gives "{x}".
            token.append(marker).append(key).append(delimiter);
        }
        return next;
    }

    public void setNext(CharHandler next) {
        this.next = next;
    }
}
