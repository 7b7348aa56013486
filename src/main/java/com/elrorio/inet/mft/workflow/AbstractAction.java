package com.elrorio.inet.mft.workflow;

import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.IntegerField;
import com.elrorio.util.reflection.types.MemoField;

public abstract class AbstractAction implements Action {

    protected static final PropertyDescriptor ACTION_PRIORITY_DESCRIPTOR =
            new PropertyDescriptor("actionPriority", new IntegerField(), false, true);
    protected static final PropertyDescriptor TRIGGER_ERROR_MESSAGE_DESCRIPTOR =
            new PropertyDescriptor("triggerErrorMessage", new MemoField(), false, true);
    protected static final PropertyDescriptor LOG_ACTION_DESCRIPTOR =
            new PropertyDescriptor("logAction", new BooleanField(true), false, true);

    protected final String actionType;
    protected WorkflowContext domain;
    protected String resultMessage;
    protected int actionPriority;
    protected String triggerErrorMessage;
    protected boolean logAction = true;

    protected AbstractAction(String actionType) {
        this.actionType = actionType;
    }

    public String execute(WorkflowContext context) throws Exception {
        domain = context;
        resultMessage = null;
        execute();
        return resultMessage;
    }

    public void setActionPriority(int actionPriority) {
        this.actionPriority = actionPriority;
    }

    public void setTriggerErrorMessage(String triggerErrorMessage) {
        this.triggerErrorMessage = triggerErrorMessage;
    }

    public void setLogAction(boolean logAction) {
        this.logAction = logAction;
    }

    protected abstract void execute() throws Exception;

    public static class LogActionField extends FieldType {
    }

}
