/*
 * EtchedBorder subclass that adds nothing of its own.
 */
package com.elrorio.util.gui.elements;

import javax.swing.border.EtchedBorder;

public class Flags extends EtchedBorder {
}
