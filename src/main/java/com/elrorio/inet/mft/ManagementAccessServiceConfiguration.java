package com.elrorio.inet.mft;

public class ManagementAccessServiceConfiguration {
}
