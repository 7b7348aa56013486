/*
 * Extracts the address part of an e-mail header value and checks its shape with a regular
 * expression.
 */
package com.elrorio.inet.email;

import java.util.regex.Pattern;

/**
 * An e-mail address, given alone or as <code>Name &lt;address&gt;</code>.
 */
public class EmailAddress {

    private static final Pattern ADDRESS = Pattern.compile("[^@\\s<>\",;]+@[^@\\s<>\",;]+");

    private final String email;

    public EmailAddress(String address) {
        String text = address.trim();
        int open = text.lastIndexOf('<');
        int close = text.lastIndexOf('>');
        // Only the last bracket pair counts; without a '>' after the last '<', the trimmed text is
        // kept whole.
        this.email = open >= 0 && close > open ? text.substring(open + 1, close).trim() : text;
    }

    public String getEmail() {
        return email;
    }

    public boolean isValid() {
        return ADDRESS.matcher(email).matches();
    }
}
