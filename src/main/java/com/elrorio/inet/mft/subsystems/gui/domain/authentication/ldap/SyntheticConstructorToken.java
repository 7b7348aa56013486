package com.elrorio.inet.mft.subsystems.gui.domain.authentication.ldap;

/**
 * Parameter type of the package-private exception constructors.
 */
class SyntheticConstructorToken {
}
