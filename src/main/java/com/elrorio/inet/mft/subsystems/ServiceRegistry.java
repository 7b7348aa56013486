/*
 * Fixed ServiceDefinition that lists the service descriptor classes and subsystem classes this
 * program supports, reports three PollingInterval values through the version getters, and answers
 * every feature flag with true. All data lives in two static lists that are built once at class
 * load and shared by every instance. The array getters copy those lists on each call, and the
 * membership checks search them, so adding a class to a list is enough to make it both returned
 * and recognised.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.inet.mft.AS2ServiceDescriptor;
import com.elrorio.inet.mft.AddressBookServiceDescriptor;
import com.elrorio.inet.mft.AftpServiceDescriptor;
import com.elrorio.inet.mft.DropZoneServiceDescriptor;
import com.elrorio.inet.mft.FileRecordStoreServiceDescriptor;
import com.elrorio.inet.mft.TimeAccessServiceDescriptor;
import com.elrorio.inet.mft.TradingPartnerServiceDescriptor;
import com.elrorio.inet.mft.UploadLimitServiceDescriptor;
import com.elrorio.inet.mft.WebThemeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.AccountAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.AccountAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.AccountTemplateServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.CustomAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DBAccessAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DBAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DBLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DBStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.DirectoryMonitorServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.EventServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FileLogServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FileStoreServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.FtpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.HttpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.IPAccessServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.IPAuthorizationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.LDAPAccessAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.LDAPAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxConcurrentConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileDownloadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxFileUploadSizeServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxIPConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionDownloadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxSessionUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxTransfersServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUploadsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.MaxUserConnectionsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.PasswordServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ReportServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ResourceServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.ServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.SftpServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.StatisticsServiceDescriptor;
import com.elrorio.inet.mft.management.descriptors.WebDavServiceDescriptor;
import com.elrorio.inet.mft.subsystems.audit.syslog.SyslogServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.ntlm.NtlmServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.pam.PamAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.phone.phonefactor.PFServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.sso.OpenIdAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.authentication.sso.SamlAuthenticationServiceDescriptor;
import com.elrorio.inet.mft.subsystems.docviewer.DocumentViewerService;
import com.elrorio.inet.mft.subsystems.searching.SearchService;
import com.elrorio.inet.mft.subsystems.security.transfer.AccountQuotaService;
import com.elrorio.util.CollectionUtils2;

import java.util.List;

/**
 * Stateless apart from the static lists, so any number of instances behave identically.
 */
public class ServiceRegistry implements ServiceDefinition {

    /**
     * The order here is the order of the array that getServiceDescriptors returns; the list must
     * hold only ServiceDescriptor subclasses, because the raw Class array passed to linkedListOf
     * is not checked against the declared element type.
     */
    private static final List<Class<? extends ServiceDescriptor>> serviceDescriptorClasses = CollectionUtils2.linkedListOf(new Class[]{
        StatisticsServiceDescriptor.class,
        FtpServiceDescriptor.class,
        SftpServiceDescriptor.class,
        AftpServiceDescriptor.class,
        HttpServiceDescriptor.class,
        WebDavServiceDescriptor.class,
        AS2ServiceDescriptor.class,
        FileLogServiceDescriptor.class,
        DBLogServiceDescriptor.class,
        SyslogServiceDescriptor.class,
        FileRecordStoreServiceDescriptor.class,
        FileStoreServiceDescriptor.class,
        DBStoreServiceDescriptor.class,
        AccountAuthenticationServiceDescriptor.class,
        DBAccessAuthenticationServiceDescriptor.class,
        DBAuthenticationServiceDescriptor.class,
        LDAPAccessAuthenticationServiceDescriptor.class,
        LDAPAuthenticationServiceDescriptor.class,
        CustomAuthenticationServiceDescriptor.class,
        PamAuthenticationServiceDescriptor.class,
        NtlmServiceDescriptor.class,
        PFServiceDescriptor.class,
        SamlAuthenticationServiceDescriptor.class,
        OpenIdAuthenticationServiceDescriptor.class,
        ReportServiceDescriptor.class,
        TimeAccessServiceDescriptor.class,
        IPAccessServiceDescriptor.class,
        IPAuthorizationServiceDescriptor.class,
        AccountAuthorizationServiceDescriptor.class,
        MaxConcurrentConnectionsServiceDescriptor.class,
        MaxFileDownloadSizeServiceDescriptor.class,
        MaxFileUploadSizeServiceDescriptor.class,
        MaxIPConnectionsServiceDescriptor.class,
        MaxUserConnectionsServiceDescriptor.class,
        MaxSessionDownloadsServiceDescriptor.class,
        MaxSessionUploadsServiceDescriptor.class,
        MaxUploadsServiceDescriptor.class,
        MaxDownloadsServiceDescriptor.class,
        MaxTransfersServiceDescriptor.class,
        UploadLimitServiceDescriptor.class,
        EventServiceDescriptor.class,
        DirectoryMonitorServiceDescriptor.class,
        ResourceServiceDescriptor.class,
        PasswordServiceDescriptor.class,
        AccountTemplateServiceDescriptor.class,
        DropZoneServiceDescriptor.class,
        WebThemeServiceDescriptor.class,
        TradingPartnerServiceDescriptor.class,
        AddressBookServiceDescriptor.class
    });
    /**
     * Subsystem classes kept apart from the descriptor list; isSubsystemClass checks only this
     * list, so a class listed here is not reported as a service descriptor.
     */
    private static final List<Class> subsystemClasses = CollectionUtils2.linkedListOf(new Class[]{
        AccountQuotaService.class,
        SearchService.class,
        DocumentViewerService.class
    });

    /**
     * Returns a new PollingInterval of (3, 0) on each call, equal in value to getMaxVersion, while
     * getMinVersion gives (1, 0).
     */
    @Override
    public PollingInterval getVersion() {
        return new PollingInterval(3L, 0L);
    }

    /**
     * Returns a new PollingInterval of (1, 0) on each call; callers get a fresh object every time,
     * never a shared one.
     */
    @Override
    public PollingInterval getMinVersion() {
        return new PollingInterval(1L, 0L);
    }

    /**
     * Returns a new PollingInterval of (3, 0) on each call, the same values as getVersion.
     */
    @Override
    public PollingInterval getMaxVersion() {
        return new PollingInterval(3L, 0L);
    }

    /**
     * toArray with an array of exactly the list's size fills and returns that new array, so each
     * call gives a fresh copy and changing it never alters the registry.
     */
    @Override
    public Class[] getServiceDescriptors() {
        return serviceDescriptorClasses.toArray(new Class[serviceDescriptorClasses.size()]);
    }

    /**
     * Same copying as getServiceDescriptors: the returned array holds the three subsystem classes
     * in list order.
     */
    @Override
    public Class[] getSubsystemClasses() {
        return subsystemClasses.toArray(new Class[subsystemClasses.size()]);
    }

    /**
     * Like every other is...Enabled method in this class, this returns a constant true and does
     * not depend on configuration.
     */
    @Override
    public boolean isReportingEnabled() {
        return true;
    }

    @Override
    public boolean isAuditingEnabled() {
        return true;
    }

    @Override
    public boolean isLoggingEnabled() {
        return true;
    }

    @Override
    public boolean isQuotaEnabled() {
        return true;
    }

    @Override
    public boolean isAuthorizationEnabled() {
        return true;
    }

    /**
     * List.contains compares with Class.equals, which is identity, so for example
     * FtpServiceDescriptor.class gives true but a subclass of it gives false; the LinkedList is
     * scanned from the start on each call.
     */
    @Override
    public boolean isServiceDescriptor(Class c) {
        return serviceDescriptorClasses.contains(c);
    }

    /**
     * Exact class match against the three subsystem classes only; superclasses and subclasses of
     * them are not accepted.
     */
    @Override
    public boolean isSubsystemClass(Class c) {
        return subsystemClasses.contains(c);
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isClusteringEnabled() {
        return true;
    }
}
