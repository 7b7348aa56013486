/*
 * Holds an account's login, user name and enabled flag for the users' pages, with the login used
 * as the id. Equality and the hash code use only the id, so two value objects for the same login
 * are equal even when their other fields differ, and a set keeps just one of them. Converter maps
 * accounts to value objects, and Finder picks the account whose login equals a given id.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.vfs.Account;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryPredicate;

/**
 * An account as the users' pages show it, known by its login.
 */
public class UserVO {

    private final String id;
    private final String login;
    private final String username;
    private final boolean enabled;
    /**
     * Unlike the final fields, this flag and the one below are not set by valueOf. They start
     * false, and callers set them after conversion.
     */
    private boolean selfAccount;
    private boolean forcePasswordChanging;

    public UserVO(String id, String login, String username, boolean enabled) {
        this.id = id;
        this.login = login;
        this.username = username;
        this.enabled = enabled;
    }

    public static UserVO valueOf(Account account) {
        return new UserVO(account.getLogin(), account.getLogin(), account.getUsername(), account.isEnabled());
    }

    public String getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelfAccount() {
        return selfAccount;
    }

    public void setSelfAccount(boolean selfAccount) {
        this.selfAccount = selfAccount;
    }

    public boolean isForcePasswordChanging() {
        return forcePasswordChanging;
    }

    /**
     * This is one-way: no method clears the flag once it is set.
     */
    public void forcePasswordChanging() {
        forcePasswordChanging = true;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id takes part, so the id must not be null; with a null id, equals and hashCode
        // throw NullPointerException.
        return o instanceof UserVO && id.equals(((UserVO) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public static class Converter extends UnaryFunction<Account, UserVO> {

        @Override
        public UserVO evaluate(Account account) {
            return valueOf(account);
        }
    }

    public static class Finder extends UnaryPredicate<Account> {

        private final String id;

        public Finder(String id) {
            this.id = id;
        }

        @Override
        public boolean evaluate(Account account) {
            return valueOf(account).getId().equals(id);
        }
    }
}
