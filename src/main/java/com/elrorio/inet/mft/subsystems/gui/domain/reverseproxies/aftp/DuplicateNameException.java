/*
 * Checked exception for a new resource name that matches an existing one; the constructor ignores
 * its context.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.reverseproxies.aftp;

class DuplicateNameException extends Exception {
   private DuplicateNameException() {
   }

   DuplicateNameException(ValidationContext context) {
      this();
   }
}
