package com.elrorio.inet.mft;

import java.util.Comparator;

/**
 * Administrator record whose username is fixed while name, password and enabled flag change
 * through setters; the nested comparator orders by name.
 */
public class Administrator {
    private String name;
    private final String username;
    private String password;
    private boolean enabled;

    public Administrator(String name, String username, String password, boolean enabled) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class NameComparator implements Comparator<Administrator> {

        /**
         * Compares names ignoring case; String.valueOf turns a null name into the text "null", so
         * it sorts like that word, e.g. after "Alice" and before "Zoe", instead of throwing.
         */
        public int compare(Administrator a, Administrator b) {
            return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
        }
    }
}
