/*
 * Base for a request message of the web client. It carries the request and response contexts and
 * one ResponseResult that validation and handling share. isValid runs the subclass's validate
 * against that result and reports its success flag, so the text of a failure stays there for the
 * reply. handleBy calls accept, where a subclass passes itself to the listener. The handled flag
 * is set by a handler and read by DispatcherServlet to decide on a 404.
 */
package com.elrorio.inet.mft.transport.web.common;

import com.elrorio.util.Listener;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A request of the web client, named, validated and handed to the handler registered for its class.
 */
public abstract class WebMsg<V> {

    protected final RequestContext requestContext;
    protected final ResponseContext responseContext;
    /**
     * The result starts out successful, and only setText changes it, so a failure recorded by
     * validate stays until something overwrites it.
     */
    private final ResponseResult result = new ResponseResult();
    private boolean handled;

    protected WebMsg(RequestContext requestContext, ResponseContext responseContext) {
        this.requestContext = requestContext;
        this.responseContext = responseContext;
    }

    public abstract String getName();

    public abstract String getParametersString();

    protected abstract void validate(V validator, ResponseResult result);

    protected abstract void accept(Listener listener);

    public void handleBy(Listener listener) {
        accept(listener);
    }

    public boolean isValid(V validator) {
        validate(validator, result);
        return result.isSuccess();
    }

    public ResponseResult getResult() {
        return result;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public HttpServletRequest getRequest() {
        return requestContext.getRequest();
    }

    public HttpServletResponse getResponse() {
        return responseContext.getResponse();
    }

    public String getSessionId() {
        return requestContext.getSession();
    }

    public boolean isHandled() {
        return handled;
    }

    /**
     * This is one-way: nothing resets the flag, so once set the message counts as handled.
     */
    public void setHandled() {
        handled = true;
    }
}
