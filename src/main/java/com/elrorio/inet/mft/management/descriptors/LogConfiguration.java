package com.elrorio.inet.mft.management.descriptors;

public class LogConfiguration extends Configuration {
}
