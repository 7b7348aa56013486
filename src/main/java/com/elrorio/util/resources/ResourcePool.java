package com.elrorio.util.resources;

/**
 * Instances of the resources that a descriptor names, lent out and given back.
 */
public interface ResourcePool {

    Object acquire(ResourceDescriptor descriptor) throws ResourceException;

    void release(Object instance);
}
