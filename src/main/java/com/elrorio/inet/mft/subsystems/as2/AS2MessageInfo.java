/*
 * Describes one AS2 message: its id, type, sender, recipient, user name and status, set at
 * construction and read through getters.
 */
package com.elrorio.inet.mft.subsystems.as2;

public class AS2MessageInfo {

    private String messageId;
    private Type type;
    private String sender;
    private String recipient;
    private String username;
    private MessageStatus status;

    /**
     * Stores each argument without checks, so any of them may be null.
     */
    public AS2MessageInfo(String messageId, Type type, String sender, String recipient, String username, MessageStatus status) {
        this.messageId = messageId;
        this.type = type;
        this.sender = sender;
        this.recipient = recipient;
        this.username = username;
        this.status = status;
    }

    public String getMessageId() {
        return messageId;
    }

    public Type getType() {
        return type;
    }

    public String getSender() {
        return sender;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getUsername() {
        return username;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public enum Type {
    }
}
