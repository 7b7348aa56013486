/*
 * Checked exception for an empty resource name; the constructor ignores its context.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class MissingNameException extends Exception {
   private MissingNameException() {
   }

   MissingNameException(ValidationContext context) {
      this();
   }
}
