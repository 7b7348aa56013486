// Stand-in for the PhoneFactor SDK, a phone sign-in service that is not rebuilt here: it refuses to start.
package net.phonefactor.pfsdk;

public class PFAuth {
    public void initialize(String licenseDirectory, String password) {
        throw new IllegalStateException("PhoneFactor is not available");
    }

    public void setAllowInternationalCalls(boolean allowed) {
    }
}
