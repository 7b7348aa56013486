/*
 * Checked exception for a path entered as an empty string; the constructor ignores its context.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class InvalidPathException extends Exception {
   private InvalidPathException() {
   }

   InvalidPathException(ValidationContext context) {
      this();
   }
}
