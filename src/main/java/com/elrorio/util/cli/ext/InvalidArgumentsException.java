package com.elrorio.util.cli.ext;

public class InvalidArgumentsException extends Exception {

    public static int flag;

    public InvalidArgumentsException(String message) {
        super(message);
    }

    public InvalidArgumentsException(Throwable cause) {
        super(cause);
    }
}
