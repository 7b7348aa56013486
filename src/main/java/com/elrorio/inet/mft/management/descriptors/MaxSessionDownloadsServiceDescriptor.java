/*
 * Marker subclass of ServiceDescriptor; it adds no fields or methods.
 */
package com.elrorio.inet.mft.management.descriptors;

public class MaxSessionDownloadsServiceDescriptor extends ServiceDescriptor {
}
