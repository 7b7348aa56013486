package com.elrorio.inet.mft.management.descriptors;

public class FileLogServiceDescriptor extends LogServiceDescriptor {
}
