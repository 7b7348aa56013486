package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.Browser;

/**
 * The Manager's own services that its screens share.
 */
public class DomainHost implements ApplicationHost {

    public final Browser browser;

    public DomainHost(Browser browser) {
        this.browser = browser;
    }
}
