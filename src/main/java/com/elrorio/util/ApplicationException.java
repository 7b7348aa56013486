package com.elrorio.util;

/**
 * Represents an application error.
 */
public class ApplicationException extends Exception {
}
