/*
 * Authenticates in two LDAP steps. First it binds with the configured search account and finds the
 * user's entry by a filter under a base DN. Then it binds as that entry's DN with the user's
 * password, and that bind decides the login. Both steps open contexts through the static connect,
 * which LdapAccessAuthenticator also uses. A refused user becomes InvalidCredentialsException,
 * while other directory failures, including a refused search account, leave as NamingException.
 */
package com.elrorio.inet.mft.subsystems.authentication;

import com.elrorio.util.AbstractService;
import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Authenticates against an LDAP directory: looks the user up with the search account, then binds as the user.
 */
class LdapAuthenticator extends AbstractService<EventBus> implements Service<EventBus> {

    private final String servers;
    private final int timeoutMillis;
    private final boolean useSsl;
    private final String userDN;
    private final String searchUserDN;
    private final String password;
    private final String baseDN;
    private final String filter;
    private final String accountTemplate;
    private final boolean emptyPasswordAllowed;
    private final String hasher;

    LdapAuthenticator(String servers, int timeoutMillis, boolean useSsl, String userDN, String searchUserDN, String password,
                      String baseDN, String filter, String accountTemplate, boolean emptyPasswordAllowed, String hasher) {
        this.servers = servers;
        this.timeoutMillis = timeoutMillis;
        this.useSsl = useSsl;
        this.userDN = userDN;
        this.searchUserDN = searchUserDN;
        this.password = password;
        this.baseDN = baseDN;
        this.filter = filter;
        this.accountTemplate = accountTemplate;
        this.emptyPasswordAllowed = emptyPasswordAllowed;
        this.hasher = hasher;
    }

    void authenticate(Credentials credentials) throws InvalidCredentialsException, NamingException {
        // Unless empty passwords are allowed, a null or empty password is refused up front, since
        // a server may treat such a simple bind as an anonymous bind and succeed.
        if (!emptyPasswordAllowed && (credentials.getPassword() == null || credentials.getPassword().isEmpty())) {
            throw new InvalidCredentialsException(credentials.getUsername());
        }
        String dn;
        // Binds as the search account with the stored password; this context serves only the
        // lookup.
        DirContext search = connect(searchUserDN, password);
        try {
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // The user name is passed as a filter argument, so JNDI puts it, escaped, in place of
            // {0}: "(uid={0})" becomes "(uid=alice)".
            NamingEnumeration<SearchResult> found = search.search(baseDN, filter, new Object[]{credentials.getUsername()}, controls);
            // A user with no matching entry is refused the same way as a wrong password.
            if (!found.hasMore()) {
                throw new InvalidCredentialsException(credentials.getUsername());
            }
            // If several entries match, only the first is used; getNameInNamespace gives its full
            // DN rather than one relative to the base.
            dn = found.next().getNameInNamespace();
        } finally {
            // Closed before the user bind, whether the search found anything or threw.
            search.close();
        }
        try {
            // Only whether the bind succeeds matters, so the context is closed immediately.
            connect(dn, credentials.getPassword()).close();
        } catch (AuthenticationException e) {
            throw new InvalidCredentialsException(credentials.getUsername(), e);
        }
    }

    static DirContext connect(String servers, int timeoutMillis, boolean useSsl, String dn, String password) throws NamingException {
        StringBuilder urls = new StringBuilder();
        for (String server : servers.trim().split(" +")) {
            urls.append(urls.length() > 0 ? " " : "").append(useSsl ? "ldaps://" : "ldap://").append(server);
        }
        Hashtable<String, String> environment = new Hashtable<String, String>();
        environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        environment.put(Context.PROVIDER_URL, urls.toString());
        environment.put("com.sun.jndi.ldap.connect.timeout", String.valueOf(timeoutMillis));
        environment.put(Context.SECURITY_AUTHENTICATION, "simple");
        environment.put(Context.SECURITY_PRINCIPAL, dn);
        // Hashtable rejects null values, so a null password is sent as an empty one.
        environment.put(Context.SECURITY_CREDENTIALS, password != null ? password : "");
        // Creating the context performs the simple bind, so bad credentials throw
        // AuthenticationException here.
        return new InitialDirContext(environment);
    }

    private DirContext connect(String dn, String password) throws NamingException {
        return connect(servers, timeoutMillis, useSsl, dn, password);
    }

    @Override
    protected void actualStart() {
    }

    @Override
    protected void actualStop() {
    }
}
