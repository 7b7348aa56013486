/*
 * Marker subclass of TransportServiceDescriptor; it declares nothing.
 */
package com.elrorio.inet.mft.management.descriptors;

public class WebDavServiceDescriptor extends TransportServiceDescriptor {
}
