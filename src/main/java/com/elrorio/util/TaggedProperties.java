/*
 * Bundles a tag and a display name with a Properties table. The table is seeded by copying the
 * entries of another instance at construction, so later changes to either instance stay separate.
 */
package com.elrorio.util;

import java.util.Properties;

/**
 * Properties of one language: its tag, its display name and its strings.
 */
public class TaggedProperties {

    private final String tag;
    private final String displayName;
    private final Properties properties = new Properties();

    public TaggedProperties(String tag, String displayName, TaggedProperties defaults) {
        this.tag = tag;
        this.displayName = displayName;
        if (defaults != null) {
            // Copies the entries once; entries added to defaults afterwards do not appear here.
            properties.putAll(defaults.properties);
        }
    }

    public TaggedProperties(TaggedProperties properties) {
        // Copy constructor: keeps the same tag and display name and copies the source's entries.
        this(properties.tag, properties.displayName, properties);
    }

    public String getTag() {
        return tag;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the live table, so callers' additions change this instance.
     */
    public Properties getProperties() {
        return properties;
    }
}
