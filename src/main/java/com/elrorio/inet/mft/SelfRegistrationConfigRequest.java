/*
 * Mutable result slot for a SelfRegistrationServiceDescriptor, null until setResult is called.
 */
package com.elrorio.inet.mft;

/**
 * Asks for the self-registration settings.
 */
public class SelfRegistrationConfigRequest {

    private SelfRegistrationServiceDescriptor result;

    public SelfRegistrationServiceDescriptor getResult() {
        return result;
    }

    public void setResult(SelfRegistrationServiceDescriptor result) {
        this.result = result;
    }
}
