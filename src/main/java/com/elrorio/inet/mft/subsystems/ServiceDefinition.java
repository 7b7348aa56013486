/*
 * Describes a service type: current, minimum and maximum PollingInterval values, the descriptor
 * and subsystem classes that belong to it with checks for membership, and flags for optional
 * features.
 */
package com.elrorio.inet.mft.subsystems;

public interface ServiceDefinition {

    PollingInterval getVersion();

    PollingInterval getMinVersion();

    PollingInterval getMaxVersion();

    Class[] getServiceDescriptors();

    Class[] getSubsystemClasses();

    boolean isReportingEnabled();

    boolean isAuditingEnabled();

    boolean isLoggingEnabled();

    boolean isQuotaEnabled();

    boolean isAuthorizationEnabled();

    boolean isServiceDescriptor(Class c);

    boolean isSubsystemClass(Class c);

    boolean isNotificationEnabled();

    boolean isClusteringEnabled();
}
