package com.elrorio.inet.mft.management.descriptors;

public class DBLogServiceDescriptor extends LogServiceDescriptor {
}
