package com.elrorio.inet.mft.transport.web.common;

/**
 * The outcome of a web client request: success, or the message that says why not.
 */
public class ResponseResult {

    private String text;
    private boolean success = true;

    public void setText(String text, boolean success) {
        this.text = text;
        this.success = success;
    }

    public String getText() {
        return text;
    }

    public boolean isSuccess() {
        return success;
    }
}
