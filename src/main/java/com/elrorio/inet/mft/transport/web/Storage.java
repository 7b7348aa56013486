package com.elrorio.inet.mft.transport.web;

import java.util.Iterator;

/**
 * What the web client keeps in a domain, by key.
 */
public interface Storage<T> {

    T find(String key);

    Iterator<T> findAll();

    void update(T value);

    void delete(T value);

    class StorageException extends RuntimeException {

        public StorageException(Throwable cause) {
            super(cause);
        }
    }
}
