/*
 * License record with type, name, edition and issue and expiry dates, all fixed at construction.
 * Only getType is exposed, and ServerParameters.allowsDescriptor reads it.
 */
package com.elrorio.inet.mft;

import java.util.Date;

public class ServerLicense {

    private final String type;
    private final String name;
    private final String edition;
    private final Date issued;
    private final Date expires;

    public ServerLicense(String type, String name, String edition, Date issued, Date expires) {
        this.type = type;
        this.name = name;
        this.edition = edition;
        this.issued = issued;
        this.expires = expires;
    }

    public String getType() {
        return type;
    }
}
