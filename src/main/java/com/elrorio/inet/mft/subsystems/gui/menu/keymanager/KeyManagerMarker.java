/*
 * Package-private interface that declares no methods for implementers.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

interface KeyManagerMarker {}
