package com.elrorio.inet;

/**
 * Settings from which a {@link SecurityHandler} builds the protection of transferred data.
 *
 */
public interface ProtectionSettings {
}
