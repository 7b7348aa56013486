/*
 * Gathers what the management code needs into one constructor call: the version text, the start
 * time, the supported SSL and SSH algorithm names, and the service objects for administrators, the
 * web server, domains, log searches, DLP rules, AS2 and ad hoc transfers. The fields are public
 * and final, so each can be read directly but never reassigned. The arrays are stored exactly as
 * passed, so their elements can still be changed through any other reference the caller keeps.
 */
package com.elrorio.inet.mft.subsystems.management;

import com.elrorio.inet.mft.DomainService;
import com.elrorio.inet.mft.subsystems.DlpRuleRepository;

public class ManagementParameters {

    public final String applicationVersion;
    public final long startTime;
    /**
     * Six name arrays follow: two for SSL and four for SSH. None is checked for null here.
     */
    public final String[] supportedSslCipherSuites;
    public final String[] supportedSslProtocols;
    public final String[] supportedSshKexes;
    public final String[] supportedSshCiphers;
    public final String[] supportedSshMacs;
    public final String[] supportedSshCompressions;
    public final AdministratorService administratorService;
    public final ManagementWebServer managementWebServer;
    public final DomainService domainService;
    public final LogSearchService logSearchService;
    /**
     * Typed as DlpRuleRepository rather than as a service interface of this package.
     */
    public final DlpRuleRepository dlpService;
    public final As2Service as2Service;
    public final AdHocService adHocService;

    /**
     * Fifteen parameters in field order. Nothing is validated, so null values are stored as given.
     */
    public ManagementParameters(String applicationVersion, long startTime, String[] supportedSslCipherSuites,
                                String[] supportedSslProtocols, String[] supportedSshKexes, String[] supportedSshCiphers,
                                String[] supportedSshMacs, String[] supportedSshCompressions,
                                AdministratorService administratorService, ManagementWebServer managementWebServer,
                                DomainService domainService, LogSearchService logSearchService, DlpRuleRepository dlpService,
                                As2Service as2Service, AdHocService adHocService) {
        this.applicationVersion = applicationVersion;
        this.startTime = startTime;
        this.supportedSslCipherSuites = supportedSslCipherSuites;
        this.supportedSslProtocols = supportedSslProtocols;
        this.supportedSshKexes = supportedSshKexes;
        this.supportedSshCiphers = supportedSshCiphers;
        this.supportedSshMacs = supportedSshMacs;
        this.supportedSshCompressions = supportedSshCompressions;
        this.administratorService = administratorService;
        this.managementWebServer = managementWebServer;
        this.domainService = domainService;
        this.logSearchService = logSearchService;
        this.dlpService = dlpService;
        this.as2Service = as2Service;
        this.adHocService = adHocService;
    }
}
