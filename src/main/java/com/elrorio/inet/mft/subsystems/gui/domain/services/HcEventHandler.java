package com.elrorio.inet.mft.subsystems.gui.domain.services;

public interface HcEventHandler {

    void onShow(HcPanel hcPanel);

    void onHide(HcPanel hcPanel);

    void onRefresh(HcPanel hcPanel);
}
