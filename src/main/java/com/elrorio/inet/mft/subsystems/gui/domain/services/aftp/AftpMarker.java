/*
 * Empty package-private marker interface that declares no methods.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

interface AftpMarker
{
}
