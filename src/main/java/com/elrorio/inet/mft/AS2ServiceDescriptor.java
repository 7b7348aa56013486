/*
 * Adds nothing to TransportServiceDescriptor; it only gives the AS2 service its own type.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.mft.management.descriptors.TransportServiceDescriptor;

public class AS2ServiceDescriptor extends TransportServiceDescriptor {
}
