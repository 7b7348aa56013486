/*
 * Supplies the login page with its settings and flags, fetching each one lazily through the
 * request context and caching it in a field for the life of this helper. Each loader posts one
 * application request, and when that request throws EventException it falls back to a result the
 * page can still use: application defaults, an empty domain list, or no UI selection. The boolean
 * getters combine the web configuration, the sign-up configuration and the UI selection check into
 * display flags.
 */
package com.elrorio.inet.mft.transport.web.accounts;

import com.elrorio.inet.mft.Domain;
import com.elrorio.inet.mft.DomainsRequest;
import com.elrorio.inet.mft.SelfRegistrationConfigRequest;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.UiSelectionRequest;
import com.elrorio.inet.mft.WebConfigurationRequest;
import com.elrorio.inet.mft.application.ApplicationDefaults;
import com.elrorio.inet.mft.management.common.WebConfiguration;
import com.elrorio.inet.mft.transport.web.UserInterface;
import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.util.WebTools;
import com.elrorio.util.EventException;
import com.elrorio.util.ViewBean;

import java.util.Collection;
import java.util.TreeSet;

@ViewBean
public class LoginViewHelper {

    private static final String contextParamName = "loginServicePath";
    private RequestContext context;

    private WebConfiguration webConfig;

    /**
     * Cached after the first successful load or failure. An empty array is not null, so a failed
     * load is not retried.
     */
    private String[] domainNames;

    /**
     * A Boolean, so that null can mean "not yet checked". Once loaded it holds true or false and
     * is never reloaded.
     */
    private Boolean uiSelectionAllowed;

    private SelfRegistrationServiceDescriptor signupConfig;
    private String captchaChallenge;

    public LoginViewHelper(RequestContext requestContext) {
        context = requestContext;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int[] key = {46, 71, 113, 110, 117};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    public String getCaptchaChallenge() {
        return captchaChallenge;
    }

    public void setCaptchaChallenge(String captchaChallenge) {
        this.captchaChallenge = captchaChallenge;
    }

    public WebConfiguration getWebConfiguration() {
        if (webConfig == null) {
            webConfig = loadWebConfiguration();
        }
        return webConfig;
    }

    public SelfRegistrationServiceDescriptor getSignUpConfig() {
        if (signupConfig == null) {
            signupConfig = loadSignUpConfig();
        }
        return signupConfig;
    }

    public String[] getDomainNames() {
        if (domainNames == null) {
            domainNames = loadDomainNames();
        }
        return domainNames;
    }

    /**
     * Not cached: the servlet context init parameter "loginServicePath" is read from the current
     * request on every call.
     */
    public String getLoginServicePath() {
        return WebTools.getContextInitParameter(contextParamName, context.getRequest());
    }

    public boolean isCaptchaRequired() {
        return getWebConfiguration().getCaptchaRequired();
    }

    public boolean isShowLostPassword() {
        return getWebConfiguration().getLostPasswordEnabled();
    }

    public boolean isShowSelfRegistrationLink() {
        return getSignUpConfig().getShowRegistrationLink();
    }

    public boolean isShowUserInterface() {
        // The UI selection request is posted only once per helper, whatever the other flags are.
        if (uiSelectionAllowed == null) {
            uiSelectionAllowed = loadUiSelectionAllowed();
        }
        // Both conditions must hold: permission from the application and a composite interface
        // setting. Either one being false hides the choice.
        return uiSelectionAllowed && compositeUserInterface();
    }

    /**
     * Returns null when no default is configured or the interface is not composite. When both bits
     * are set, for example a value of 3, bit 1 is tested first, so HTML wins over APPLET.
     */
    public String getDefaultUserInterface() {
        Integer defaultUserInterface = getWebConfiguration().getDefaultUserInterface();
        if (defaultUserInterface != null && compositeUserInterface()) {
            if ((defaultUserInterface & 1) != 0) {
                return UserInterface.HTML.value;
            } else if ((defaultUserInterface & 2) != 0) {
                return UserInterface.APPLET.value;
            }
        }
        return null;
    }

    private boolean compositeUserInterface() {
        // True only when the configured user interface value is exactly 3. Both
        // isShowUserInterface and getDefaultUserInterface depend on this test.
        return getWebConfiguration().getUserInterface() == 3;
    }

    /**
     * The request's result is ignored. Permission comes only from the request finishing without an
     * EventException.
     */
    private boolean loadUiSelectionAllowed() {
        try {
            context.postApplicationRequest(new UiSelectionRequest());
            return true;
        } catch (EventException e) {
            return false;
        }
    }

    private WebConfiguration loadWebConfiguration() {
        try {
            return context.postApplicationRequest(new WebConfigurationRequest()).getResult();
        } catch (EventException e) {
            return ApplicationDefaults.webConfiguration;
        }
    }

    private SelfRegistrationServiceDescriptor loadSignUpConfig() {
        try {
            return context.postApplicationRequest(new SelfRegistrationConfigRequest()).getResult();
        } catch (EventException e) {
            return ApplicationDefaults.selfRegistrationServiceDescriptor;
        }
    }

    private String[] loadDomainNames() {
        try {

            Collection<Domain> domains = context.postApplicationRequest(new DomainsRequest()).getResult();

            // A TreeSet sorts the names and drops duplicates. For example, domains named b, a and
            // a give the array [a, b].
            TreeSet<String> ts = new TreeSet<String>();

            for (Domain domain : domains) ts.add(domain.name());

            return ts.toArray(new String[ts.size()]);

        } catch (EventException e) {
            return new String[]{};
        }
    }
}
