/*
 * Immutable PhoneFactor settings: a license directory, a password, and whether international calls
 * are allowed. Each is fixed by the constructor and returned as stored by its getter. No value is
 * checked, so nulls pass through.
 */
package com.elrorio.inet.mft.subsystems.authentication.phone.phonefactor;

import com.elrorio.inet.mft.management.descriptors.AuthenticationServiceDescriptor;

public class PFServiceDescriptor extends AuthenticationServiceDescriptor {

    private final String licenseDirectory;
    private final String password;
    private final boolean internationalCallsAllowed;

    public PFServiceDescriptor(String licenseDirectory, String password, boolean internationalCallsAllowed) {
        this.licenseDirectory = licenseDirectory;
        this.password = password;
        this.internationalCallsAllowed = internationalCallsAllowed;
    }

    public String getLicenseDirectory() {
        return licenseDirectory;
    }

    public String getPassword() {
        return password;
    }

    public boolean isInternationalCallsAllowed() {
        return internationalCallsAllowed;
    }
}
