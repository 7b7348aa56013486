/*
 * Holds three self-registration flags, all final and fixed at construction.
 */
package com.elrorio.inet.mft;

public class SelfRegistrationServiceDescriptor {

    private final boolean showRegistrationLink;
    private final boolean useEmailAddressAsLogin;
    private final boolean registrationCaptchaRequired;

    /**
     * The three parameters are all booleans, so arguments must follow this exact order; swapped
     * ones still compile.
     */
    public SelfRegistrationServiceDescriptor(boolean showRegistrationLink, boolean useEmailAddressAsLogin,
            boolean registrationCaptchaRequired) {
        this.showRegistrationLink = showRegistrationLink;
        this.useEmailAddressAsLogin = useEmailAddressAsLogin;
        this.registrationCaptchaRequired = registrationCaptchaRequired;
    }

    public boolean getShowRegistrationLink() {
        return showRegistrationLink;
    }

    public boolean getUseEmailAddressAsLogin() {
        return useEmailAddressAsLogin;
    }

    /**
     * Returns the registrationCaptchaRequired field; the getter name drops the registration
     * prefix.
     */
    public boolean getCaptchaRequired() {
        return registrationCaptchaRequired;
    }
}
