/*
 * Immutable set of password policy values: four integer limits and six boolean requirements, fixed
 * by the constructor and read back through getters that have no logic of their own.
 */
package com.elrorio.inet.mft.management.descriptors;

public class PasswordServiceDescriptor extends ServiceDescriptor {

    private final int minPasswordLength;
    private final int maxPasswordAge;
    private final int passwordExpirationNotificationDays;
    private final int equalPasswordsHistoryLength;
    private final boolean uppercaseRequired;
    private final boolean lowercaseRequired;
    private final boolean numericRequired;
    private final boolean nonAlphaNumericRequired;
    private final boolean nonCompliantPasswordLoginDenied;
    private final boolean firstTimeLoginResetPasswordRequired;

    /**
     * Every count is 0 and every flag false here.
     */
    public PasswordServiceDescriptor() {
        this(0, 0, 0, 0, false, false, false, false, false, false);
    }

    /**
     * Ten positional arguments in field order, four ints then six booleans. The booleans share one
     * type, so swapping two of them still compiles and quietly changes the policy. No value is
     * range-checked, so negatives are kept as given.
     */
    public PasswordServiceDescriptor(int minPasswordLength, int maxPasswordAge, int passwordExpirationNotificationDays,
                                     int equalPasswordsHistoryLength, boolean uppercaseRequired, boolean lowercaseRequired,
                                     boolean numericRequired, boolean nonAlphaNumericRequired,
                                     boolean nonCompliantPasswordLoginDenied, boolean firstTimeLoginResetPasswordRequired) {
        this.minPasswordLength = minPasswordLength;
        this.maxPasswordAge = maxPasswordAge;
        this.passwordExpirationNotificationDays = passwordExpirationNotificationDays;
        this.equalPasswordsHistoryLength = equalPasswordsHistoryLength;
        this.uppercaseRequired = uppercaseRequired;
        this.lowercaseRequired = lowercaseRequired;
        this.numericRequired = numericRequired;
        this.nonAlphaNumericRequired = nonAlphaNumericRequired;
        this.nonCompliantPasswordLoginDenied = nonCompliantPasswordLoginDenied;
        this.firstTimeLoginResetPasswordRequired = firstTimeLoginResetPasswordRequired;
    }

    public int getMinPasswordLength() {
        return minPasswordLength;
    }

    public int getMaxPasswordAge() {
        return maxPasswordAge;
    }

    public int getPasswordExpirationNotificationDays() {
        return passwordExpirationNotificationDays;
    }

    public int getEqualPasswordsHistoryLength() {
        return equalPasswordsHistoryLength;
    }

    public boolean isUppercaseRequired() {
        return uppercaseRequired;
    }

    public boolean isLowercaseRequired() {
        return lowercaseRequired;
    }

    public boolean isNumericRequired() {
        return numericRequired;
    }

    public boolean isNonAlphaNumericRequired() {
        return nonAlphaNumericRequired;
    }

    public boolean isNonCompliantPasswordLoginDenied() {
        return nonCompliantPasswordLoginDenied;
    }

    public boolean isFirstTimeLoginResetPasswordRequired() {
        return firstTimeLoginResetPasswordRequired;
    }
}
