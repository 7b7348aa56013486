/*
 * Package-private marker interface; it declares no members for implementers to supply.
 */
package com.elrorio.inet.mft.subsystems.gui;

interface ConnectionMarker {}
