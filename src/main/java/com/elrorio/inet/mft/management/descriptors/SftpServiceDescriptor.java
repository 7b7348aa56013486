/*
 * Marker subclass of TransportServiceDescriptor that adds no fields or methods.
 */
package com.elrorio.inet.mft.management.descriptors;

public class SftpServiceDescriptor extends TransportServiceDescriptor {
}
