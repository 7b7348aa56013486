/*
 * Result slot for an array of account templates. It stays null until setTemplates runs, and the
 * array is stored as given.
 */
package com.elrorio.inet.mft;

import com.elrorio.inet.vfs.AccountTemplate;

/**
 * Asks a domain for its account templates.
 */
public class GetAccountTemplatesRequest {

    private AccountTemplate[] templates;

    public AccountTemplate[] getTemplates() {
        return templates;
    }

    public void setTemplates(AccountTemplate[] templates) {
        this.templates = templates;
    }
}
