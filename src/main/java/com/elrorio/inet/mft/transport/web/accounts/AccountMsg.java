/*
 * Adds no state or behaviour to WebMsg; it only gives the account pages' messages a common base
 * type.
 */
package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.WebMsg;

/**
 * A request of a signed-in account.
 */
public abstract class AccountMsg<V> extends WebMsg<V> {

    /**
     * Both contexts are passed on to WebMsg unchanged.
     */
    protected AccountMsg(RequestContext requestContext, ResponseContext responseContext) {
        super(requestContext, responseContext);
    }
}
