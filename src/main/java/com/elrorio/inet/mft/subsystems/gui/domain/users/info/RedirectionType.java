package com.elrorio.inet.mft.subsystems.gui.domain.users.info;

/**
 * The landing-place choices that WebAccessSettings maps to and from LoginRedirection objects.
 */
public enum RedirectionType {
    DIRECTORY, MANAGEMENT, CUSTOM
}
