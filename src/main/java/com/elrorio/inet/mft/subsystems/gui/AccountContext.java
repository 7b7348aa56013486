/*
 * Holds the Manager's loaded server configuration and exposes it through three view interfaces.
 * Part of it is fixed at construction: server parameters, management service, domain auto-start,
 * database drivers, document viewer, JMX and the charsets. The rest can be replaced later through
 * setters. Every getter except getPermissions returns the stored object itself, so a change a
 * caller makes to a returned set is seen by every other user of this context.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.Administrator;
import com.elrorio.inet.mft.DocumentViewerConfiguration;
import com.elrorio.inet.mft.DomainsAutoStart;
import com.elrorio.inet.mft.EmailServiceDescriptor;
import com.elrorio.inet.mft.JmxServiceConfiguration;
import com.elrorio.inet.mft.Keys;
import com.elrorio.inet.mft.ManagementAccessServiceConfiguration;
import com.elrorio.inet.mft.ManagementWebServerConfiguration;
import com.elrorio.inet.mft.SelfRegistrationServiceDescriptor;
import com.elrorio.inet.mft.ServerManagementServiceConfiguration;
import com.elrorio.inet.mft.ServerParameters;
import com.elrorio.inet.mft.WebServiceDescriptor;
import com.elrorio.inet.mft.management.common.FailoverServiceConfiguration;
import com.elrorio.inet.mft.subsystems.searching.SearchingServiceConfiguration;

import java.util.Set;
import java.util.SortedSet;

/**
 * The server's configuration as the Manager loaded it.
 */
public class AccountContext implements KeysView, ServerContext, GuiContext {

    /**
     * Server parameters; also the source of the license that getPermissions reads.
     */
    private final ServerParameters server;
    private final ServerManagementServiceConfiguration managementServiceConfiguration;
    /**
     * Non-final fields like this one have setters and may be swapped after construction.
     */
    private ManagementAccessServiceConfiguration managementAccessConfiguration;
    private final DomainsAutoStart domainsAutoStart;
    /**
     * Replaced whole by setAdministrators; the set itself is shared with callers, not copied.
     */
    private Set<Administrator> administrators;
    /**
     * Database driver names, kept as the array that was passed in.
     */
    private final String[] dbDrivers;
    private WebServiceDescriptor webServiceDescriptor;
    private ManagementWebServerConfiguration managementWebServerConfiguration;
    private final DocumentViewerConfiguration documentViewerConfiguration;
    private EmailServiceDescriptor emailServiceDescriptor;
    private FailoverServiceConfiguration failoverConfiguration;
    private SearchingServiceConfiguration searchingServiceConfiguration;
    private final JmxServiceConfiguration jmxServiceConfiguration;
    private SelfRegistrationServiceDescriptor selfRegistrationServiceDescriptor;
    private Keys keys;
    /**
     * One set serves as both the network and the file charsets.
     */
    private final SortedSet<String> charsets;
    /**
     * Default charset name; nothing checks that it is one of the charsets.
     */
    private final String defaultCharset;

    public AccountContext(ServerParameters server,
                          ServerManagementServiceConfiguration managementServiceConfiguration,
                          ManagementAccessServiceConfiguration managementAccessConfiguration,
                          DomainsAutoStart domainsAutoStart,
                          Set<Administrator> administrators,
                          String[] dbDrivers,
                          WebServiceDescriptor webServiceDescriptor,
                          ManagementWebServerConfiguration managementWebServerConfiguration,
                          DocumentViewerConfiguration documentViewerConfiguration,
                          EmailServiceDescriptor emailServiceDescriptor,
                          FailoverServiceConfiguration failoverConfiguration,
                          SearchingServiceConfiguration searchingServiceConfiguration,
                          JmxServiceConfiguration jmxServiceConfiguration,
                          SelfRegistrationServiceDescriptor selfRegistrationServiceDescriptor,
                          Keys keys,
                          SortedSet<String> charsets,
                          String defaultCharset) {
        // Stores every argument as given, with no null checks and no copies.
        this.server = server;
        this.managementServiceConfiguration = managementServiceConfiguration;
        this.managementAccessConfiguration = managementAccessConfiguration;
        this.domainsAutoStart = domainsAutoStart;
        this.administrators = administrators;
        this.dbDrivers = dbDrivers;
        this.webServiceDescriptor = webServiceDescriptor;
        this.managementWebServerConfiguration = managementWebServerConfiguration;
        this.documentViewerConfiguration = documentViewerConfiguration;
        this.emailServiceDescriptor = emailServiceDescriptor;
        this.failoverConfiguration = failoverConfiguration;
        this.searchingServiceConfiguration = searchingServiceConfiguration;
        this.jmxServiceConfiguration = jmxServiceConfiguration;
        this.selfRegistrationServiceDescriptor = selfRegistrationServiceDescriptor;
        this.keys = keys;
        this.charsets = charsets;
        this.defaultCharset = defaultCharset;
    }

    public ServerParameters getServer() {
        return server;
    }

    /**
     * Built anew on each call from the server parameters' license, so nothing is cached and each
     * call yields a distinct object.
     */
    public LicensePermissions getPermissions() {
        return new LicensePermissions(server.getLicense());
    }

    public Keys getKeys() {
        return keys;
    }

    /**
     * Replaces the keys for every later getKeys caller; the old object is left as it was.
     */
    public void setKeys(Keys keys) {
        this.keys = keys;
    }

    /**
     * Network and file charsets are the same set, so a change made through one getter shows
     * through the other.
     */
    public SortedSet<String> getNetworkCharsets() {
        return charsets;
    }

    public SortedSet<String> getFileCharsets() {
        return charsets;
    }

    public String getDefaultCharset() {
        return defaultCharset;
    }

    /**
     * Returns the same object as getServer.
     */
    public ServerParameters getServerInfo() {
        return server;
    }

    /**
     * Auto-start settings for domains, fixed at construction and returned as is.
     */
    public DomainsAutoStart getDomains() {
        return domainsAutoStart;
    }

    /**
     * The live set is returned, so adding to it changes this context's administrators.
     */
    public Set<Administrator> getAdministrators() {
        return administrators;
    }

    /**
     * Stores the given set by reference, null included, so later changes the caller makes show
     * here.
     */
    public void setAdministrators(Set<Administrator> administrators) {
        this.administrators = administrators;
    }

    public SearchingServiceConfiguration getSearchingServiceConfiguration() {
        return searchingServiceConfiguration;
    }

    public void setSearchingServiceConfiguration(SearchingServiceConfiguration searchingServiceConfiguration) {
        this.searchingServiceConfiguration = searchingServiceConfiguration;
    }

    public ManagementAccessServiceConfiguration getManagementAccessConfiguration() {
        return managementAccessConfiguration;
    }

    public void setManagementAccessConfiguration(ManagementAccessServiceConfiguration managementAccessConfiguration) {
        this.managementAccessConfiguration = managementAccessConfiguration;
    }

    public EmailServiceDescriptor getEmailServiceDescriptor() {
        return emailServiceDescriptor;
    }

    public void setEmailServiceDescriptor(EmailServiceDescriptor emailServiceDescriptor) {
        this.emailServiceDescriptor = emailServiceDescriptor;
    }

    public WebServiceDescriptor getWebServiceDescriptor() {
        return webServiceDescriptor;
    }

    public void setWebServiceDescriptor(WebServiceDescriptor webServiceDescriptor) {
        this.webServiceDescriptor = webServiceDescriptor;
    }

    public ManagementWebServerConfiguration getManagementWebServerConfiguration() {
        return managementWebServerConfiguration;
    }

    public void setManagementWebServerConfiguration(ManagementWebServerConfiguration managementWebServerConfiguration) {
        this.managementWebServerConfiguration = managementWebServerConfiguration;
    }

    public SelfRegistrationServiceDescriptor getSelfRegistrationServiceDescriptor() {
        return selfRegistrationServiceDescriptor;
    }

    public void setSelfRegistrationServiceDescriptor(SelfRegistrationServiceDescriptor selfRegistrationServiceDescriptor) {
        this.selfRegistrationServiceDescriptor = selfRegistrationServiceDescriptor;
    }

    public FailoverServiceConfiguration getFailoverConfiguration() {
        return failoverConfiguration;
    }

    /**
     * Like the other setters, stores the reference without validation, so null is accepted and
     * later getters return null.
     */
    public void setFailoverConfiguration(FailoverServiceConfiguration failoverConfiguration) {
        this.failoverConfiguration = failoverConfiguration;
    }
}
