package com.elrorio.inet.mft.workflow.actions;

public class SendEmailAction {

    public static class InvalidConnectionParametersException extends Exception {
    }

    public static class InvalidCredentialsException extends Exception {
    }
}
