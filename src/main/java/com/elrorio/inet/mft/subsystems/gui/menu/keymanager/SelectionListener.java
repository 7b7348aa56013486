package com.elrorio.inet.mft.subsystems.gui.menu.keymanager;

public interface SelectionListener {
    void onSelected(KeyTableRow keytablerow);

    void onDeselected(KeyTableRow keytablerow);
}
