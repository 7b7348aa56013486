/*
 * Holds the application's event bus. WebTools reads an instance from the servlet context attribute
 * named by this class's name, and RequestContext sends application requests through it.
 */
package com.elrorio.inet.mft.transport.web.context;

import com.elrorio.util.EventBus;

public class WebApplicationContext {

    private final EventBus applicationContext;

    public WebApplicationContext(EventBus applicationContext) {
        this.applicationContext = applicationContext;
    }

    public EventBus getApplicationContext() {
        return applicationContext;
    }
}
