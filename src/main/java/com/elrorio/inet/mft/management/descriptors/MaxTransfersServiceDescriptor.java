/*
 * Marker subclass of ServiceDescriptor; it declares no members.
 */
package com.elrorio.inet.mft.management.descriptors;

public class MaxTransfersServiceDescriptor extends ServiceDescriptor {
}
