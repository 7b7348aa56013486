/*
 * Base for workflow actions. It holds an action's type, description and the property descriptors
 * of its settings, plus three settings that every action shares: priority, trigger error message
 * and whether to log the action. execute(WorkflowContext) stores the context in a field, clears
 * the result message, runs the subclass's execute and returns whatever message that run left. The
 * static helpers resolve file paths for subclasses.
 */
package com.elrorio.inet.mft.workflow;

import com.elrorio.util.reflection.FieldType;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.BooleanField;
import com.elrorio.util.reflection.types.IntegerField;
import com.elrorio.util.reflection.types.MemoField;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class AbstractAction implements Action {

    /**
     * The names of these shared descriptors match the setters below. The BooleanField(true)
     * default for logAction agrees with the field's initial value.
     */
    protected static final PropertyDescriptor ACTION_PRIORITY_DESCRIPTOR =
            new PropertyDescriptor("actionPriority", new IntegerField(), false, true);
    protected static final PropertyDescriptor TRIGGER_ERROR_MESSAGE_DESCRIPTOR =
            new PropertyDescriptor("triggerErrorMessage", new MemoField(), false, true);
    protected static final PropertyDescriptor LOG_ACTION_DESCRIPTOR =
            new PropertyDescriptor("logAction", new BooleanField(true), false, true);

    protected final String actionType;
    private String description;
    private PropertyDescriptor[] descriptors;
    protected WorkflowContext domain;
    protected String resultMessage;
    protected int actionPriority;
    protected String triggerErrorMessage;
    protected boolean logAction = true;

    /**
     * This constructor leaves the description and descriptors null, so getPropertyDescriptors
     * returns null for such actions.
     */
    protected AbstractAction(String actionType) {
        this.actionType = actionType;
    }

    protected AbstractAction(String actionType, String description, PropertyDescriptor... descriptors) {
        this(actionType);
        this.description = description;
        // The subclass's descriptors come first, in their given order, followed by the three
        // shared ones. For example, two subclass descriptors give an array of length 5, with the
        // shared ones at indexes 2, 3 and 4.
        this.descriptors = new PropertyDescriptor[descriptors.length + 3];
        System.arraycopy(descriptors, 0, this.descriptors, 0, descriptors.length);
        this.descriptors[descriptors.length] = ACTION_PRIORITY_DESCRIPTOR;
        this.descriptors[descriptors.length + 1] = TRIGGER_ERROR_MESSAGE_DESCRIPTOR;
        this.descriptors[descriptors.length + 2] = LOG_ACTION_DESCRIPTOR;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Returns the internal array itself, so a caller's changes to it affect this action.
        return descriptors;
    }

    public String getDescription() {
        return description;
    }

    // The file or directory that a property names; an action is refused one that is not there.
    protected static File existing(String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.exists()) {
            throw new FileNotFoundException("File not found: " + path);
        }
        return file;
    }

    // Where a file goes: into the destination when it is a directory, else to the destination itself.
    protected static File destinationFor(File source, String destination) {
        File target = new File(destination);
        // For example, source /in/a.txt with the directory /out gives /out/a.txt, while
        // /out/b.txt, when it is not a directory, or is missing, is used as it is.
        return target.isDirectory() ? new File(target, source.getName()) : target;
    }

    public String execute(WorkflowContext context) throws Exception {
        // The context and the result live in fields: a subclass's execute() reads the context from
        // domain and reports through resultMessage. Clearing the message first keeps a previous
        // run's message from being returned.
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
