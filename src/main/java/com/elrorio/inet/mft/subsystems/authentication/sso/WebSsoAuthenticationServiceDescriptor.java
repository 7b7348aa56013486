/*
 * Common type for web single sign-on descriptors; it adds nothing to ServiceDescriptor.
 */
package com.elrorio.inet.mft.subsystems.authentication.sso;

import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;

public class WebSsoAuthenticationServiceDescriptor extends ServiceDescriptor {
}
