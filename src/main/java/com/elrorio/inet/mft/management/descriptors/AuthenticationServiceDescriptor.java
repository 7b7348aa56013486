/*
 * Base type for the authentication descriptors; it adds no members of its own.
 */
package com.elrorio.inet.mft.management.descriptors;

public class AuthenticationServiceDescriptor extends ServiceDescriptor {
}
