package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.ftp;

// Tag type for the package-private exception constructors.
class FtpReverseProxyState {
}
