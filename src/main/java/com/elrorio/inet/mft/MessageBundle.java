/*
 * Keeps a bundle name, locale and fallback flag, and on each getResources call publishes a fresh
 * WebServiceConfigurationQuery on the event bus and wraps the first TaggedProperties the query
 * comes back with.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.TaggedProperties;

import java.util.Locale;

/**
 * The web client's texts in a theme's bundle, from the resources of the web service configuration.
 */
public class MessageBundle {

    private final EventBus eventBus;
    private final String bundleName;
    private final Locale locale;
    private final boolean fallback;

    public MessageBundle(EventBus eventBus, String bundleName, Locale locale, boolean fallback) {
        this.eventBus = eventBus;
        this.bundleName = bundleName;
        this.locale = locale;
        this.fallback = fallback;
    }

    public Resources getResources() {
        WebServiceConfigurationQuery query = new WebServiceConfigurationQuery();
        eventBus.publish(query);
        // A null resources array is treated as empty, and an empty array yields Resources wrapping
        // null, so callers must check getProperties for null.
        TaggedProperties[] resources = query.resources != null ? query.resources : new TaggedProperties[0];
        return new Resources(resources.length > 0 ? resources[0] : null);
    }

    public static class Resources {

        private final TaggedProperties properties;

        public Resources(TaggedProperties properties) {
            this.properties = properties;
        }

        public TaggedProperties getProperties() {
            return properties;
        }
    }
}
