package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.EventBus;
import com.elrorio.util.Service;

class ServiceEntry {

    final EventBus bus;
    Service<EventBus> service;

    ServiceEntry(EventBus bus) {
        this.bus = bus;
    }
}
