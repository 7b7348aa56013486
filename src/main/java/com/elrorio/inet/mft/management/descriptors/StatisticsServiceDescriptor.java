/*
 * Marker subclass of ServiceDescriptor with no members of its own.
 */
package com.elrorio.inet.mft.management.descriptors;

public class StatisticsServiceDescriptor extends ServiceDescriptor {
}
