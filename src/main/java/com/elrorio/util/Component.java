/*
 * Extends Service and adds no members of its own.
 */
package com.elrorio.util;

public interface Component<T> extends Service<T> {
}
