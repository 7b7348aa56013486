/*
 * Holds the account templates of a domain service. The no-argument constructor starts with an
 * empty array.
 */
package com.elrorio.inet.mft.management.descriptors;

import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.inet.vfs.VirtualFileDescriptor;

public class AccountTemplateServiceDescriptor extends ServiceDescriptor {

    /**
     * One static instance named Default with no virtual files, shared by every user of this
     * constant.
     */
    public static final AccountTemplate DEFAULT_TEMPLATE = new AccountTemplate("Default", new VirtualFileDescriptor[0]);

    private final AccountTemplate[] templates;

    public AccountTemplateServiceDescriptor() {
        this(new AccountTemplate[0]);
    }

    public AccountTemplateServiceDescriptor(AccountTemplate[] templates) {
        this.templates = templates;
    }

    /**
     * Returns a shallow copy: the caller may reorder or replace slots without touching this
     * object, but the templates themselves are shared. A null array passed to the constructor
     * makes this throw NullPointerException.
     */
    public AccountTemplate[] getTemplates() {
        return templates.clone();
    }
}
