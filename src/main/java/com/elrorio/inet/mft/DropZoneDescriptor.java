/*
 * Immutable description of one drop zone: its name, an account name and a virtual directory. It
 * also holds two flags, one about missing directories and one about existing files, plus an owner
 * and a branding name. All fields are set once in the constructor and read through getters.
 */
package com.elrorio.inet.mft;

public class DropZoneDescriptor {

    private final String zoneName;
    private final String accountName;
    private final String virtualZoneDirectory;
    private final boolean createDirectoryIfNotExists;
    private final boolean overwriteFileIfExists;
    private final String owner;
    private final String urlBrandingName;

    /**
     * No argument is checked, so nulls are stored and returned as passed.
     */
    public DropZoneDescriptor(String zoneName, String accountName, String virtualZoneDirectory,
                              boolean createDirectoryIfNotExists, boolean overwriteFileIfExists, String owner,
                              String urlBrandingName) {
        this.zoneName = zoneName;
        this.accountName = accountName;
        this.virtualZoneDirectory = virtualZoneDirectory;
        this.createDirectoryIfNotExists = createDirectoryIfNotExists;
        this.overwriteFileIfExists = overwriteFileIfExists;
        this.owner = owner;
        this.urlBrandingName = urlBrandingName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getVirtualZoneDirectory() {
        return virtualZoneDirectory;
    }

    public boolean isCreateDirectoryIfNotExists() {
        return createDirectoryIfNotExists;
    }

    public boolean isOverwriteFileIfExists() {
        return overwriteFileIfExists;
    }

    public String getOwner() {
        return owner;
    }

    public String getUrlBrandingName() {
        return urlBrandingName;
    }
}
