/*
 * Outcome callbacks from a credentials panel: the entered credentials were either accepted or
 * cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies;

public interface CredentialsListener {

    void credentialsAccepted(CredentialsPanel panel);

    void credentialsCancelled(CredentialsPanel panel);
}
