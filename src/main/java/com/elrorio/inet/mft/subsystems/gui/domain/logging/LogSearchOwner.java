/*
 * Package-private marker interface with no members.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.logging;

interface LogSearchOwner {
}
