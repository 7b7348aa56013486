/*
 * Holds the drop zone found for one request. The id taken from the request and the DropZone looked
 * up for it are fixed at construction. Theme, branding and variant are filled in afterwards
 * through setters. DropZoneFilter builds the object, and DropZoneThemeResolver reads its theme and
 * variant.
 */
package com.elrorio.inet.mft.subsystems.dropzone.web;

import com.elrorio.inet.mft.DropZone;
import com.elrorio.util.Checks;

public class ResolvedDropZone {

    private final String id;
    private final DropZone zone;
    /**
     * Optional and may stay null; the theme resolver treats a null theme or variant as no theme.
     */
    private String theme;
    private String branding;
    private String variant;

    public ResolvedDropZone(String id, DropZone zone) {
        Checks.checkNotNull(id);
        this.id = id;
        Checks.checkNotNull(zone);
        this.zone = zone;
    }

    public String getId() {
        return id;
    }

    public DropZone getZone() {
        return zone;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getBranding() {
        return branding;
    }

    public void setBranding(String branding) {
        this.branding = branding;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }
}
