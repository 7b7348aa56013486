package com.elrorio.inet.mft.workflow;

/**
 * Published in a domain when an action of one of its triggers fails; the trigger's later actions do not run.
 */
public class TriggerErrorEvent {

    private final String triggerName;
    private final String actionType;
    private final String errorMessage;

    public TriggerErrorEvent(String triggerName, String actionType, String errorMessage) {
        this.triggerName = triggerName;
        this.actionType = actionType;
        this.errorMessage = errorMessage;
    }

    public String getTriggerName() {
        return triggerName;
    }

    public String getActionType() {
        return actionType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
