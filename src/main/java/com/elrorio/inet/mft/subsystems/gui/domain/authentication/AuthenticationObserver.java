/*
 * Lets an object be attached to, or detached from, an AuthenticationDialog.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication;

public interface AuthenticationObserver {

    void attach(AuthenticationDialog dialog);

    void detach(AuthenticationDialog dialog);
}
