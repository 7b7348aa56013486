/*
 * Holds one trigger's settings, fixed at construction: the event class that starts it, the flag
 * and time window that gate those starts, and the ordered actions a run executes, all read by
 * TriggerRunner through the getters.
 */
package com.elrorio.inet.mft.workflow;

import java.util.Date;
import java.util.List;

public class Trigger {

    private final String name;
    private final String description;
    /**
     * Instances of this class or any subclass start the trigger; null means it runs only when a
     * run is requested by name.
     */
    private final Class eventClass;
    private final String expression;
    private final int expressionMode;
    /**
     * Stored as given, not copied; a run executes the entries in list order.
     */
    private final List<ActionContext> actions;
    private final boolean enabled;
    /**
     * This and activeTo are inclusive bounds on event starts; a null bound leaves that side open.
     */
    private final Date activeFrom;
    private final Date activeTo;

    public Trigger(String name, String description, Class eventClass, String expression, int expressionMode,
                   List<ActionContext> actions, boolean enabled, Date activeFrom, Date activeTo) {
        this.name = name;
        this.description = description;
        this.eventClass = eventClass;
        this.expression = expression;
        this.expressionMode = expressionMode;
        this.actions = actions;
        this.enabled = enabled;
        this.activeFrom = activeFrom;
        this.activeTo = activeTo;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Class getEventClass() {
        return eventClass;
    }

    public String getExpression() {
        return expression;
    }

    public int getExpressionMode() {
        return expressionMode;
    }

    public List<ActionContext> getActions() {
        return actions;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Date getActiveFrom() {
        return activeFrom;
    }

    public Date getActiveTo() {
        return activeTo;
    }
}
