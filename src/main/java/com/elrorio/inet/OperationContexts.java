/*
 * Process-wide map from session id to an untyped context object, shared through one static
 * instance and backed by a ConcurrentHashMap. A null id makes get and remove return null, while
 * put hands it straight to the map.
 */
package com.elrorio.inet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The operation contexts (sessions) of the web client, by session id.
 */
public class OperationContexts {

    public static final OperationContexts OPERATION_CONTEXT = new OperationContexts();

    private final Map<String, Object> contexts = new ConcurrentHashMap<String, Object>();

    public Object get(String id) {
        return id != null ? contexts.get(id) : null;
    }

    public void put(String id, Object context) {
        contexts.put(id, context);
    }

    public Object remove(String id) {
        return id != null ? contexts.remove(id) : null;
    }
}
