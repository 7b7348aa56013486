/*
 * Mutable query that starts empty; its configuration stays null until the one-argument
 * configuration overload sets it, and the no-argument overload returns it.
 */
package com.elrorio.inet.mft;

public class ManagementAccessConfigurationQuery {

    private ManagementAccessServiceConfiguration configuration;

    public ManagementAccessConfigurationQuery() {
    }

    public ManagementAccessServiceConfiguration configuration() {
        return configuration;
    }

    public void configuration(ManagementAccessServiceConfiguration configuration) {
        this.configuration = configuration;
    }
}
