package com.elrorio.inet.mft;

import com.elrorio.util.resources.ResourcePool;

/**
 * Asks the server's core for the pool of connections to the resources.
 */
public class ResourcePoolRequest {

    private ResourcePool result;

    public ResourcePool getResult() {
        return result;
    }

    public void setResult(ResourcePool result) {
        this.result = result;
    }
}
