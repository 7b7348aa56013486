/*
 * Pairs a service id with an account template. Both are fixed at construction and are only read
 * afterwards through the getters.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.AccountTemplate;

public class TemplateEvent {

    private final String serviceId;
    private final AccountTemplate template;

    public TemplateEvent(String serviceId, AccountTemplate template) {
        this.serviceId = serviceId;
        this.template = template;
    }

    public String getServiceId() {
        return serviceId;
    }

    public AccountTemplate getTemplate() {
        return template;
    }
}
