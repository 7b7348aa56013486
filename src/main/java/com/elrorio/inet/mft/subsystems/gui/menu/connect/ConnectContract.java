package com.elrorio.inet.mft.subsystems.gui.menu.connect;

/**
 * Empty marker interface.
 */
interface ConnectContract {
}
