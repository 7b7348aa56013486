/*
 * Authenticates a user by a single direct LDAP simple bind. The user name is substituted into a DN
 * pattern, and a successful bind as that DN with the user's password is the whole check. The
 * servers are reached through LdapAuthenticator's static connect, so no search account is
 * involved. Start and stop do nothing.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import java.text.MessageFormat;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;

/**
 * Authenticates by binding to an LDAP directory as the user whose DN the pattern gives.
 */
class LdapAccessAuthenticator extends AbstractService<EventBus> implements Service<EventBus> {

    private final String servers;
    private final int timeoutMillis;
    private final boolean useSsl;
    private final String userDNPattern;
    private final String accountTemplate;
    private final boolean emptyPasswordAllowed;

    LdapAccessAuthenticator(String servers, int timeoutMillis, boolean useSsl, String userDNPattern, String accountTemplate,
                            boolean emptyPasswordAllowed) {
        this.servers = servers;
        this.timeoutMillis = timeoutMillis;
        this.useSsl = useSsl;
        this.userDNPattern = userDNPattern;
        this.accountTemplate = accountTemplate;
        this.emptyPasswordAllowed = emptyPasswordAllowed;
    }

    void authenticate(Credentials credentials) throws InvalidCredentialsException, NamingException {
        // When empty passwords are not allowed, a null or empty password is refused before any
        // server is contacted, because servers may accept a simple bind with an empty password as
        // an anonymous bind.
        if (!emptyPasswordAllowed && (credentials.getPassword() == null || credentials.getPassword().isEmpty())) {
            throw new InvalidCredentialsException(credentials.getUsername());
        }
        // MessageFormat replaces {0} with the user name: pattern "uid={0},ou=people" and user
        // "alice" give "uid=alice,ou=people". Single quotes in the pattern act as MessageFormat
        // quote characters.
        String dn = MessageFormat.format(userDNPattern, credentials.getUsername());
        try {
            // Only the bind's outcome matters, so the context is closed at once. A wrong password
            // arrives as AuthenticationException, while other NamingExceptions propagate
            // unchanged.
            LdapAuthenticator.connect(servers, timeoutMillis, useSsl, dn, credentials.getPassword()).close();
        } catch (AuthenticationException e) {
            throw new InvalidCredentialsException(credentials.getUsername(), e);
        }
    }

    @Override
    protected void actualStart() {
    }

    @Override
    protected void actualStop() {
    }
}
