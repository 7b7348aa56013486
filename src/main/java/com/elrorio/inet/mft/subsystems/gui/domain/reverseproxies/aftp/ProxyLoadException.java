package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class ProxyLoadException extends Exception {
   private ProxyLoadException() {
   }

   ProxyLoadException(ProxyContext context) {
      this();
   }
}
