/*
 * Result holder whose licence is null until setLicense stores one.
 */
package com.elrorio.inet.mft;

/**
 * Asks for the server's licence.
 */
public class GetLicenseRequest {

    private ServerLicense license;

    public ServerLicense getLicense() {
        return license;
    }

    public void setLicense(ServerLicense license) {
        this.license = license;
    }
}
