/*
 * Member-less service subtype, recognized only by class in DomainDescriptor lookups.
 */
package com.elrorio.inet.mft.management.descriptors;

public class IPAccessServiceDescriptor extends ServiceDescriptor {
}
