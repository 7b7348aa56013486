package com.elrorio.inet.mft.subsystems.tagging.web;

import java.util.Collection;

/**
 * Provides a means of marshalling tags.
 */
public interface TagCodec {

    /**
     * Parses the tags back into a separate array representation
     *
     * @param tags space delimited
     */
    String[] splitTags(String tags);

    /**
     * Builds the tags into a space delimited string
     *
     * @param tags parsed tags
     */
    String joinTags(String... tags);

    /**
     * Builds the tags into a space delimited string
     *
     * @param tags parsed tags
     */
    String joinTags(Collection<String> tags);
}
