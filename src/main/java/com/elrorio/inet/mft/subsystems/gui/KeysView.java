package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.inet.mft.Keys;

/**
 * Holds the server's keys the key manager edits.
 */
public interface KeysView {

    Keys getKeys();

    void setKeys(Keys keys);
}
