/*
 * Base filter that runs doFilterInternal at most once per request, even when forwards or includes
 * reach the same filter again. It marks the request with an attribute named after the concrete
 * class, and passes the request straight down the chain when that mark is present or
 * isSkipFiltering says so.
 */
package com.elrorio.inet.mft.transport.web.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A filter that works once a request, even when the request is forwarded or included.
 */
public abstract class OncePerRequestFilter implements Filter {

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
        throws IOException, ServletException {
        // The name comes from getClass, so each subclass has its own mark and different subclasses
        // each run once. Two instances of the same subclass share one mark.
        String filtered = getClass().getName() + ".FILTERED";
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        if (request.getAttribute(filtered) != null || isSkipFiltering(httpRequest)) {
            chain.doFilter(request, response);
            return;
        }
        request.setAttribute(filtered, Boolean.TRUE);
        try {
            doFilterInternal(httpRequest, (HttpServletResponse) response, chain);
        } finally {
            // The mark is removed in finally, even when an exception is thrown, so it covers only
            // the dispatches nested inside this call.
            request.removeAttribute(filtered);
        }
    }

    /**
     * Returns false by default. A subclass overrides it to exempt requests, which then go down the
     * chain without being marked.
     */
    protected boolean isSkipFiltering(HttpServletRequest request) {
        return false;
    }

    protected abstract void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                             FilterChain filterChain) throws IOException, ServletException;
}
