/*
 * Marker subclass of ServiceDescriptor; it carries no fields or methods.
 */
package com.elrorio.inet.mft.management.descriptors;

public class MaxUserConnectionsServiceDescriptor extends ServiceDescriptor {
}
