/*
 * Checked exception for an empty host field; the constructor ignores its context.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class MissingHostException extends Exception {
   private MissingHostException() {
   }

   MissingHostException(ValidationContext context) {
      this();
   }
}
