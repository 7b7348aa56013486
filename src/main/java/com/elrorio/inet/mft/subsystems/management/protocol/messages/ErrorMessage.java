/*
 * Carries a failure as an error code plus a short description and longer details.
 */
package com.elrorio.inet.mft.subsystems.management.protocol.messages;

public class ErrorMessage extends Message {

    private final ErrorCode code;
    private final String description;
    private final String details;

    public ErrorMessage(ErrorCode code, String description, String details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        // The string form gives the simple class name with the code and description in brackets;
        // details are left out and must be read through getDetails.
        return getClass().getSimpleName() + "[" + code + ": " + description + "]";
    }
}
