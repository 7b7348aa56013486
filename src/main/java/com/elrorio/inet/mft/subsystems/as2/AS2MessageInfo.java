package com.elrorio.inet.mft.subsystems.as2;

public class AS2MessageInfo {

    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public enum Type {
    }
}
