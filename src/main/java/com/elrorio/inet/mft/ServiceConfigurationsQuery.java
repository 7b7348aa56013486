/*
 * Mutable query whose Configuration array is null until the one-argument configurations overload
 * fills it; the no-argument overload reads it.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.Configuration;

public class ServiceConfigurationsQuery {

    private Configuration[] configurations;

    public ServiceConfigurationsQuery() {
    }

    public Configuration[] configurations() {
        return configurations;
    }

    public void configurations(Configuration[] configurations) {
        this.configurations = configurations;
    }
}
