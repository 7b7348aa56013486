/*
 * Declares an empty package-private interface, usable only as a type tag within this package.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.settings;

interface SettingsMarker {
}
