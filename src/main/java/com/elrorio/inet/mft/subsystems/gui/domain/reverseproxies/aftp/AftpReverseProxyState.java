/*
 * Empty package-private class with no fields or methods.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class AftpReverseProxyState {
}
