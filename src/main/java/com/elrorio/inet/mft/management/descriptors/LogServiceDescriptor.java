/*
 * Base type for the log descriptors; it adds no members.
 */
package com.elrorio.inet.mft.management.descriptors;

public class LogServiceDescriptor extends ServiceDescriptor {
}
