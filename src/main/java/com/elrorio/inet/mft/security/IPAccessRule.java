/*
 * Immutable rule pairing an address mask string with a reason and an allowed flag. The mask is
 * stored as text and is not parsed here.
 */
package com.elrorio.inet.mft.security;

public class IPAccessRule {
    private final String addressMask;
    private final String reason;
    private final boolean allowed;

    public IPAccessRule(String addressMask, String reason, boolean allowed) {
        this.addressMask = addressMask;
        this.reason = reason;
        this.allowed = allowed;
    }

    public String getAddressMask() {
        return addressMask;
    }

    public String getReason() {
        return reason;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
