/*
 * Holds web configuration, tagged resource sets, logo bytes and AS2 service configuration in final
 * fields set once at construction. The arrays are stored and returned as given, without copying.
 * Changes to their contents through any reference are therefore seen by every holder.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.util.TaggedProperties;

public class WebServiceDescriptor {
    private final WebConfiguration configuration;
    private final TaggedProperties[] resources;
    private final byte[] logo;
    private final AS2ServiceConfiguration as2ServiceConfiguration;

    public WebServiceDescriptor(WebConfiguration configuration, TaggedProperties[] resources, byte[] logo, AS2ServiceConfiguration as2ServiceConfiguration) {
        this.configuration = configuration;
        this.resources = resources;
        this.logo = logo;
        this.as2ServiceConfiguration = as2ServiceConfiguration;
    }

    public WebConfiguration getConfiguration() {
        return configuration;
    }

    public TaggedProperties[] getResources() {
        return resources;
    }

    public byte[] getLogo() {
        return logo;
    }

    public AS2ServiceConfiguration getAs2ServiceConfiguration() {
        return as2ServiceConfiguration;
    }

    /**
     * Returns the same array as getLogo.
     */
    public byte[] logo() {
        return logo;
    }
}
