/*
 * Marker subclass of ServiceDescriptor that adds nothing to its parent.
 */
package com.elrorio.inet.mft.management.descriptors;

public class MaxUploadsServiceDescriptor extends ServiceDescriptor {
}
