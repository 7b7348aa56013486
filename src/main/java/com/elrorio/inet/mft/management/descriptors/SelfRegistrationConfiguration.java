/*
 * Holds an on/off flag and an account template string for self-registration, set only by the
 * constructor and read through getters.
 */
package com.elrorio.inet.mft.management.descriptors;

public class SelfRegistrationConfiguration {

    private boolean enabled;
    private String accountTemplate;

    public SelfRegistrationConfiguration(boolean enabled, String accountTemplate) {
        this.enabled = enabled;
        this.accountTemplate = accountTemplate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAccountTemplate() {
        return accountTemplate;
    }
}
