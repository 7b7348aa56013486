/*
 * Supplies the current time as a long; each implementation chooses its source.
 */
package com.elrorio.util;

public interface Clock {

    long currentTime();
}
