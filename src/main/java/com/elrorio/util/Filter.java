/*
 * Interface deciding whether a given name is accepted, returning true to keep it.
 */
package com.elrorio.util;

public interface Filter {

    boolean accept(String name);
}
