/*
 * SAML web sign-on descriptor that adds nothing to the web SSO descriptor.
 */
package com.elrorio.inet.mft.subsystems.authentication.sso;

public class SamlAuthenticationServiceDescriptor extends WebSsoAuthenticationServiceDescriptor {
}
