/*
 * Lifecycle contract: start with a context, which may fail, and stop.
 */
package com.elrorio.util;

public interface Service<T> {

    void start(T context) throws Exception;

    void stop();
}
