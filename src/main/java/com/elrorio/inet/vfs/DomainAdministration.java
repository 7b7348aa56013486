/*
 * Read-only view of a domain administrator's limits: allowed templates, a restricting directory
 * and six yes/no rights. Nothing here sets the fields, so a new instance reports null and false.
 */
package com.elrorio.inet.vfs;

public class DomainAdministration {

    private String[] allowedTemplates;
    private String restrictDir;
    private boolean allowGroupAssignment;
    private boolean allowResourceMapping;
    private boolean allowSetPhoneAuth;
    private boolean allowSystemPgpKeyAssignment;
    private boolean manageNonOwned;
    private boolean shareQuotas;

    /**
     * Returns the stored array itself, so a caller's changes alter this object.
     */
    public String[] getAllowedTemplates() {
        return allowedTemplates;
    }

    public String getRestrictDir() {
        return restrictDir;
    }

    public boolean isAllowGroupAssignment() {
        return allowGroupAssignment;
    }

    public boolean isAllowResourceMapping() {
        return allowResourceMapping;
    }

    public boolean isAllowSetPhoneAuth() {
        return allowSetPhoneAuth;
    }

    public boolean isAllowSystemPgpKeyAssignment() {
        return allowSystemPgpKeyAssignment;
    }

    public boolean isManageNonOwned() {
        return manageNonOwned;
    }

    public boolean isShareQuotas() {
        return shareQuotas;
    }
}
