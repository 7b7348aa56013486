/*
 * Empty package-private interface with no members, so it declares no behaviour.
 */
package com.elrorio.inet.mft.subsystems.gui.resources;

interface ResourceMarker { }
