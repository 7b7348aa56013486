package com.elrorio.inet.mft;

public class AS2ServiceConfiguration {
}
