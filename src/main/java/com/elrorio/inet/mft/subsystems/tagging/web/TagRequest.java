package com.elrorio.inet.mft.subsystems.tagging.web;

import com.elrorio.inet.mft.transport.web.common.RequestContext;

/**
 * Tags that a web client sets on a file: one tag list, or one per file when several files are tagged at once.
 */
public class TagRequest {

    private final RequestContext requestContext;
    private final String sessionToken;
    private final String[] tags;
    private final String[] multiTags;

    public TagRequest(RequestContext requestContext, String sessionToken, String[] tags, String[] multiTags) {
        this.requestContext = requestContext;
        this.sessionToken = sessionToken;
        this.tags = tags;
        this.multiTags = multiTags;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String[] getTags() {
        return tags;
    }

    public boolean isMultiTag() {
        return multiTags != null;
    }

    public String[] getMultiTags() {
        return multiTags;
    }
}
