package com.elrorio.inet.mft.management.descriptors;

public class PasswordServiceDescriptor extends ServiceDescriptor {
}
