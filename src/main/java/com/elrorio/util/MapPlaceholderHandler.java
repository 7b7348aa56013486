/*
 * Character handler that collects a placeholder name up to the delimiter and then appends the
 * mapped value to the token. When the map lacks the name, it appends the marker, the name and the
 * delimiter instead. It returns itself while collecting and the configured next handler once the
 * placeholder is done.
 */
package com.elrorio.util;

import java.util.Map;

public class MapPlaceholderHandler implements CharHandler {

    private final char marker;
    private final char delimiter;
    private final Map<String, String> map;
    /**
     * Holds the name characters and is emptied after each placeholder, so one instance tracks one
     * placeholder at a time.
     */
    private final StringBuffer name = new StringBuffer();
    private CharHandler next;

    public MapPlaceholderHandler(char marker, char delimiter, Map<String, String> map) {
        Assert.notNull(map);
        this.marker = marker;
        this.delimiter = delimiter;
        this.map = map;
    }

    public CharHandler handle(char ch, StringBuffer token) {
        if (ch != delimiter) {
            name.append(ch);
            return this;
        }
        String key = name.toString();
        name.setLength(0);
        String value = map.get(key);
        // e.g. marker '$', delimiter '}' and unknown name "x" append "$x}".
        token.append(value != null ? value : marker + key + delimiter);
        // next is null until setNext has been called.
        return next;
    }

    public void setNext(CharHandler next) {
        this.next = next;
    }
}
