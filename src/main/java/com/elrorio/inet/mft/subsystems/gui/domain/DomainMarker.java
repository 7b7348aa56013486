/*
 * Empty package-private marker interface that declares no members.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

interface DomainMarker
{
}
