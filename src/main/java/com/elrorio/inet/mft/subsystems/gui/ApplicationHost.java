package com.elrorio.inet.mft.subsystems.gui;

/**
 * The Manager's services, as a server settings section sees them.
 */
public interface ApplicationHost {
}
