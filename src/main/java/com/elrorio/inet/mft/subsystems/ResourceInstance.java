package com.elrorio.inet.mft.subsystems;

/**
 * A running instance of a resource.
 */
public interface ResourceInstance {

    void stop();
}
