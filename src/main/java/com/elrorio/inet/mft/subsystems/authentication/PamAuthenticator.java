/*
 * Checks a user name and password through a PAM client supplied at construction. Any result other
 * than success refuses the login. Start and stop do nothing.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import net.sf.jpam.Pam;
import net.sf.jpam.PamReturnValue;

class PamAuthenticator extends AbstractService<EventBus> implements Service<EventBus> {

    private final Pam pam;
    private final String accountTemplate;

    PamAuthenticator(Pam pam, String accountTemplate) {
        this.pam = pam;
        this.accountTemplate = accountTemplate;
    }

    void authenticate(Credentials credentials) throws InvalidCredentialsException {
        PamReturnValue result = pam.authenticate(credentials.getUsername(), credentials.getPassword());
        // The result is compared with PAM_SUCCESS by equals, and the refusal message names the
        // user and the returned PAM result.
        if (!result.equals(PamReturnValue.PAM_SUCCESS)) {
            throw new InvalidCredentialsException(credentials.getUsername() + ": " + result);
        }
    }

    @Override
    protected void actualStart() {
    }

    @Override
    protected void actualStop() {
    }
}
