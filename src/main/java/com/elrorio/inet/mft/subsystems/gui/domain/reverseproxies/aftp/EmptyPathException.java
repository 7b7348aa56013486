/*
 * Signals an empty path. The context argument is not kept, and no message or cause is set.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class EmptyPathException extends Exception {
   private EmptyPathException() {
   }

   EmptyPathException(ProxyContext context) {
      this();
   }
}
