/*
 * Drives the about dialog. load takes the browser from the domain host, writes the title and url
 * into the dialog, then shows it with this presenter as its listener. When the dialog fires
 * onShow, the url is opened in that browser and any failure is passed to the error reporter.
 * onHide hides the dialog.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.about;

import com.elrorio.inet.mft.subsystems.gui.DomainHost;
import com.elrorio.util.Browser;
import com.elrorio.util.Checks;

import java.awt.Component;
import java.net.URL;

public class AboutPresenter implements AboutListener {

    private final AboutDialog dialog;
    private final ErrorReporter errorReporter;
    private final String title;
    private final URL url;
    private Browser browser;

    public static AboutPresenter create(Component parent, String title, URL url) {
        AboutDialog dialog = new AboutDialog(parent);
        // The error reporter is built on the dialog's own component, so its error dialog has the
        // about dialog as parent.
        return new AboutPresenter(dialog, new ErrorReporter(dialog.getComponent()), title, url);
    }

    public AboutPresenter(AboutDialog dialog, ErrorReporter errorReporter, String title, URL url) {
        Checks.requireNonNull(dialog);
        this.dialog = dialog;
        Checks.requireNonNull(title);
        this.title = title;
        Checks.requireNonNull(url);
        this.url = url;
        Checks.requireNonNull(errorReporter);
        this.errorReporter = errorReporter;
    }

    /**
     * Initializes and displays the about dialog with the specified domain host.
     *
     * @param host domain host
     */
    public void load(DomainHost host) {
        // Must be set before show, because the dialog's onShow callback reads browser to open the
        // url.
        browser = host.browser;
        populate();
        dialog.show(this);
    }

    /**
     * Opens the url in a browser.
     *
     * @param dialog about dialog
     */
    public void onShow(AboutDialog dialog) {
        try {
            browser.open(url);
        } catch (Exception e) {
            errorReporter.reportError(e);
        }
    }

    /**
     * Hides the about dialog.
     *
     * @param dialog about dialog
     */
    public void onHide(AboutDialog dialog) {
        this.dialog.hide();
    }

    private void populate() {
        dialog.setTitle(title);
        dialog.setUrl(url.toString());
    }
}
