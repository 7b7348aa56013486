/*
 * Member-less authentication subtype; DomainDescriptor lookups find it by its class.
 */
package com.elrorio.inet.mft.management.descriptors;

public class DBAuthenticationServiceDescriptor extends AuthenticationServiceDescriptor {
}
