package com.elrorio.inet.mft;

public class ServerLicense {
}
