/*
 * Gives the users' messages three readers over request parameters: trimmed text with blank as
 * null, flags, and longs. flag() and number() both build on parameter(), so surrounding spaces
 * never matter.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.mft.transport.web.accounts.AccountMsg;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;

/**
 * A request of the users' pages; its form fields are request parameters.
 */
public abstract class BaseUserMsg<V> extends AccountMsg<V> {

    protected BaseUserMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }

    // the parameter, null when blank
    protected String parameter(String name) {
        String value = requestContext.getParameter(name, "").trim();
        return value.isEmpty() ? null : value;
    }

    protected boolean flag(String name) {
        String value = parameter(name);
        // Any non-blank value except false is true, so on or 1 reads as true, and an absent field
        // is false.
        return value != null && !"false".equals(value);
    }

    protected long number(String name) {
        String value = parameter(name);
        // Blank reads as 0. Other text must parse as a long, so 12 gives 12 and abc throws
        // NumberFormatException.
        return value != null ? Long.parseLong(value) : 0;
    }
}
