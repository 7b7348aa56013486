package com.elrorio.inet.mft.workflow;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An action of a trigger as the Manager keeps it: the action's class and the parameters it runs with.
 */
public class ActionContext {

    private final Class actionClass;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public ActionContext(Class actionClass) {
        this.actionClass = actionClass;
    }

    public Class getActionClass() {
        return actionClass;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }
}
