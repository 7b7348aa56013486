package com.elrorio.inet;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseContext;
import com.elrorio.inet.mft.transport.web.common.WebMsg;
import com.elrorio.util.Listener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The web client's messages by name, and the handler of each message class.
 */
public class MessageRegistry {

    private final Map<String, Class<? extends WebMsg>> messages = new ConcurrentHashMap<String, Class<? extends WebMsg>>();
    private final Map<Class<? extends WebMsg>, Listener> handlers = new ConcurrentHashMap<Class<? extends WebMsg>, Listener>();

    public void registerMessage(String name, Class<? extends WebMsg> type) {
        messages.put(name, type);
    }

    public void registerHandler(Class<? extends WebMsg> type, Listener handler) {
        handlers.put(type, handler);
    }

    // the message registered under the name, or null
    public WebMsg createMessage(String name, RequestContext requestContext, ResponseContext responseContext) throws Exception {
        Class<? extends WebMsg> type = name != null ? messages.get(name) : null;
        return type != null ? type.getConstructor(RequestContext.class, ResponseContext.class)
            .newInstance(requestContext, responseContext) : null;
    }

    // hands the message to its handler; false when it has none
    public boolean dispatch(WebMsg msg) {
        Listener handler = handlers.get(msg.getClass());
        if (handler == null) {
            return false;
        }
        msg.handleBy(handler);
        return true;
    }
}
