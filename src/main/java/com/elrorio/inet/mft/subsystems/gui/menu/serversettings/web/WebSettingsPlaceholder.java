/*
 * Empty package-private class with no members or behaviour.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.web;

class WebSettingsPlaceholder {
}
