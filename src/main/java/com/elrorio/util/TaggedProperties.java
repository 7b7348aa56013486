package com.elrorio.util;

import java.util.Properties;

/**
 * Properties of one language: its tag, its display name and its strings.
 */
public class TaggedProperties extends Properties {

    private final String tag;
    private final String displayName;

    public TaggedProperties(String tag, String displayName, Properties defaults) {
        this.tag = tag;
        this.displayName = displayName;
        if (defaults != null) {
            putAll(defaults);
        }
    }

    public TaggedProperties(TaggedProperties properties) {
        this(properties.tag, properties.displayName, properties);
    }

    public String getTag() {
        return tag;
    }

    public String getDisplayName() {
        return displayName;
    }
}
