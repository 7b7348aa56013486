/*
 * Declares a keyed property store whose get and set may both throw StoreException.
 */
package com.elrorio.inet.mft.subsystems;

public interface KeyValueStore {
    String getProperty(String key, Object value) throws StoreException;

    void setProperty(String key, Object value) throws StoreException;
}
