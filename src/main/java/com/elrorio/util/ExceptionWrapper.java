package com.elrorio.util;

/**
 * An exception that carries the exception it was raised for.
 */
public interface ExceptionWrapper {

    Exception getException();
}
