/*
 * Checks a user's Windows password with an NTLM logon to the configured host, sending the
 * configured domain together with the user name and password. A refusal becomes
 * InvalidCredentialsException. Start and stop do nothing.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import jcifs.UniAddress;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbSession;

class NtlmAuthenticator extends AbstractService<EventBus> implements Service<EventBus> {

    private final String host;
    private final String windowsDomain;
    private final String accountTemplate;

    NtlmAuthenticator(String host, String windowsDomain, String accountTemplate) {
        this.host = host;
        this.windowsDomain = windowsDomain;
        this.accountTemplate = accountTemplate;
    }

    // signs the user on to the domain controller with NTLM
    void authenticate(Credentials credentials) throws Exception {
        try {
            // The host is resolved first. Resolution failures and network errors propagate
            // unchanged, because only SmbAuthException is translated.
            SmbSession.logon(UniAddress.getByName(host),
                new NtlmPasswordAuthentication(windowsDomain, credentials.getUsername(), credentials.getPassword()));
        } catch (SmbAuthException e) {
            // The message is the user name followed by the reason jCIFS reports.
            throw new InvalidCredentialsException(credentials.getUsername() + ": " + e.getMessage(), e);
        }
    }

    @Override
    protected void actualStart() {
    }

    @Override
    protected void actualStop() {
    }
}
