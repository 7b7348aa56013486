/*
 * Opens a fixed URL through the host's browser and passes any exception from that attempt to an
 * ErrorReporter for display; create builds a new reporter for the given parent component.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.help;

import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.net.URL;

public class HelpLauncher {
    private final ErrorReporter errorHandler;
    private final URL url;
    /**
     * Static and shared across instances; ErrorReporter reads it and may flip it.
     */
    public static boolean toggle;

    public static HelpLauncher create(Component component, URL url) {
        return new HelpLauncher(new ErrorReporter(component), url);
    }

    public HelpLauncher(ErrorReporter errorHandler, URL url) {
        // Both dependencies are rejected up front through Checks.notNull, so open always has a url
        // and a reporter.
        Checks.notNull(url);
        this.url = url;
        Checks.notNull(errorHandler);
        this.errorHandler = errorHandler;
    }

    public void open(DomainHost job) {
        try {
            job.browser.browse(url);
        } catch (Exception e) {
            errorHandler.reportError(e);
        }
    }
}
