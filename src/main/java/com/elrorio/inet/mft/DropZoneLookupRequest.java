/*
 * Carries a lookup id in and, once set, the matching zone plus theme, branding and variant strings
 * back out.
 */
package com.elrorio.inet.mft;

/**
 * Asks for the drop zone that a web address names, with the look it is shown in.
 */
public class DropZoneLookupRequest {

    private final String id;
    /**
     * Every result field is null until its setter runs, so a null zone means none has been stored
     * yet.
     */
    private DropZone zone;
    private String theme;
    private String branding;
    private String variant;

    public DropZoneLookupRequest(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public DropZone getZone() {
        return zone;
    }

    public void setZone(DropZone zone) {
        this.zone = zone;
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
