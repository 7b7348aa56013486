package com.elrorio.inet.mft.management.descriptors;

public class EventServiceDescriptor extends ServiceDescriptor {
}
