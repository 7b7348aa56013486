/*
 * Checked exception without message or cause, signalling that something was not handled.
 */
package com.elrorio.util;

public class NotHandledException extends Exception {
}
