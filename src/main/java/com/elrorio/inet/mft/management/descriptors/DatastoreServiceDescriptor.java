package com.elrorio.inet.mft.management.descriptors;

public class DatastoreServiceDescriptor extends ServiceDescriptor {
}
