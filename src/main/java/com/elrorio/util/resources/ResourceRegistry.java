package com.elrorio.util.resources;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The resources running in the server, by id.
 */
public class ResourceRegistry {

    private final ConcurrentMap<String, Object> resources = new ConcurrentHashMap<String, Object>();

    public Object get(String id) {
        return resources.get(id);
    }
}
