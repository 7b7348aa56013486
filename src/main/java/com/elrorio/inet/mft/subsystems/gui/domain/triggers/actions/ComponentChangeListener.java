/*
 * Adds nothing to ActionOwner; it is the same callback under another name.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers.actions;

public interface ComponentChangeListener extends ActionOwner {
}
