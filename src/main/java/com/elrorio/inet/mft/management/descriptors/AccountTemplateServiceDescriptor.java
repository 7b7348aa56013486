package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.vfs.AccountTemplate;

public class AccountTemplateServiceDescriptor extends ServiceDescriptor {

    private final AccountTemplate[] templates;

    public AccountTemplateServiceDescriptor() {
        this(new AccountTemplate[0]);
    }

    public AccountTemplateServiceDescriptor(AccountTemplate[] templates) {
        this.templates = templates;
    }

    public AccountTemplate[] getTemplates() {
        return templates.clone();
    }
}
