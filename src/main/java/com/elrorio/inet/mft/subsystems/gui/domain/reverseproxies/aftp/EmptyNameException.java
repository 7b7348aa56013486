/*
 * Signals an empty name. The context argument is not kept, and no message or cause is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class EmptyNameException extends Exception {
   private EmptyNameException() {
   }

   EmptyNameException(ProxyContext context) {
      this();
   }
}
