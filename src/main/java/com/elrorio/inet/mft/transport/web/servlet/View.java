package com.elrorio.inet.mft.transport.web.servlet;

import java.beans.Introspector;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A page of the web client and the model it shows.
 */
public abstract class View {

    protected final Map<String, Object> model = new LinkedHashMap<String, Object>();

    public abstract void render(HttpServletRequest request, HttpServletResponse response);

    public void addModel(Map<String, ?> values) {
        model.putAll(values);
    }

    // the object under the decapitalised name of its class
    public void addObject(Object value) {
        addObject(Introspector.decapitalize(value.getClass().getSimpleName()), value);
    }

    public void addObject(String name, Object value) {
        model.put(name, value);
    }
}
