/*
 * Empty marker interface; Tally.accept receives instances of it.
 */
package com.elrorio.util;

public interface Listener {
}
