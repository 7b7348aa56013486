/*
 * Mutable holder with public fields for web configuration, resources, logo bytes and AS2 settings.
 * All stay null until assigned.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.util.TaggedProperties;

public class WebServiceConfigurationQuery {

    public WebConfiguration configuration;
    public TaggedProperties[] resources;
    public byte[] logo;
    public AS2ServiceConfiguration as2ServiceConfiguration;

    public WebServiceConfigurationQuery() {
    }
}
