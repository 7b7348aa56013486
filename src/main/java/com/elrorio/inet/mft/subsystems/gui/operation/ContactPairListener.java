/*
 * Reports the outcome of UpdateContactOperation: completion passes both the old and the new
 * Contact, or the operation is cancelled.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.Contact;

public interface ContactPairListener {
  void onComplete(UpdateContactOperation updateContactOperation, Contact oldContact, Contact newContact);

  void onCancel(UpdateContactOperation updateContactOperation);
}
