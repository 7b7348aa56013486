package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class ProxySaveException extends Exception {
   private ProxySaveException() {
   }

   ProxySaveException(ProxyContext context) {
      this();
   }
}
