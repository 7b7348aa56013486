/*
 * Empty marker interface that types implement without any required methods.
 */
package com.elrorio.util;

public interface Handler {
}
