package com.elrorio.inet.mft.subsystems.gui.domain.as2;

public interface MenuListener {
    void onShow(DomainLogSettings settings);
    void onHide(DomainLogSettings settings);
    void onMenuRefresh(DomainLogSettings settings);
}
