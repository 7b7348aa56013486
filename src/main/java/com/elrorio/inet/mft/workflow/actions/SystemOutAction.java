/*
 * Prints a configured message to standard output and keeps it as the result message.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.MemoField;

public class SystemOutAction extends AbstractAction {

    protected String message;

    public SystemOutAction() {
        super("System Out", "Writes a message to the server's standard output.",
                new PropertyDescriptor("message", new MemoField(), true, false));
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void execute() throws Exception {
        // A null message prints as the text null, and the result message then stays null.
        System.out.println(message);
        resultMessage = message;
    }
}
