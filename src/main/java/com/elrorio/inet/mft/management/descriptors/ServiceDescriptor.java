/*
 * Abstract root type for service descriptors; it declares no members, so subclasses supply all
 * state.
 */
package com.elrorio.inet.mft.management.descriptors;

public abstract class ServiceDescriptor {
}
