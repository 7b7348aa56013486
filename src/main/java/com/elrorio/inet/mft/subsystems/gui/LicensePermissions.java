package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.ServerLicense;

/**
 * The features the server's licence names in its type.
 */
public class LicensePermissions {

    private final ServerLicense license;

    public LicensePermissions(ServerLicense license) {
        this.license = license;
    }

    public boolean isAccountQuotaAllowed() {
        return license != null && license.getType() != null && license.getType().contains("Quota");
    }
}
