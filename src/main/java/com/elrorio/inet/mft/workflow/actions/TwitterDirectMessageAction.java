/*
 * Sends a Twitter direct message to one recipient. It reuses the account properties and client of
 * TwitterUpdateAction and adds a recipient property.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;

public class TwitterDirectMessageAction extends TwitterUpdateAction {

    protected String recipient;

    public TwitterDirectMessageAction() {
        // The recipient is listed between the account properties and the message.
        super("Twitter Direct Message", "Sends a direct message from a Twitter account to a user.",
                CONSUMER_KEY_DESCRIPTOR, CONSUMER_SECRET_DESCRIPTOR, ACCESS_TOKEN_DESCRIPTOR,
                ACCESS_TOKEN_SECRET_DESCRIPTOR, new PropertyDescriptor("recipient", new StringField(""), true, false),
                MESSAGE_DESCRIPTOR);
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    @Override
    protected void execute() throws Exception {
        // Overriding execute replaces the status post, so this action only sends the direct
        // message.
        twitter().sendDirectMessage(recipient, message);
        resultMessage = String.format("Sent a direct message to %s", recipient);
    }
}
