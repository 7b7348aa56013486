package com.elrorio.inet.mft.subsystems.gui.menu.about;

/**
 * Empty marker interface.
 */
interface AboutContract {
}
