/*
 * Holds one icon shared by the whole class and per-instance localized strings.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

import com.elrorio.util.LocalizedStrings;

import javax.swing.Icon;

public class KeyManagerPages {
    static Icon icon;
    LocalizedStrings messages;
}
