package com.elrorio.inet;

/**
 * Credentials that a {@link SecurityHandler} presents on a control session.
 *
 */
public interface Authenticator {
}
