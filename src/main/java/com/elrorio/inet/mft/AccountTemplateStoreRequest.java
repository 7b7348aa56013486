/*
 * Immutable request pairing a domain name with an account template to store there; neither value
 * is checked for null, and the template is kept by reference.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.AccountTemplate;

public class AccountTemplateStoreRequest {

    private final String domainName;
    private final AccountTemplate template;

    public AccountTemplateStoreRequest(String domainName, AccountTemplate template) {
        this.domainName = domainName;
        this.template = template;
    }

    public String getDomainName() {
        return domainName;
    }

    public AccountTemplate getTemplate() {
        return template;
    }
}
