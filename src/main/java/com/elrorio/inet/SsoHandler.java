package com.elrorio.inet;

/**
 * The web single sign-on of the server's core, handed to the OpenID authentication service.
 */
public interface SsoHandler {
}
