/*
 * Marker subclass of ServiceDescriptor with no state or behaviour of its own.
 */
package com.elrorio.inet.mft.management.descriptors;

public class MaxSessionUploadsServiceDescriptor extends ServiceDescriptor {
}
