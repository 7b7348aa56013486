package com.elrorio.inet.mft.subsystems.gui.menu;

/**
 * Empty marker interface.
 */
interface MenuMarker {
}
