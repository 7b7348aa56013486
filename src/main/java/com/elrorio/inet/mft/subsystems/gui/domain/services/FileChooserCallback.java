/*
 * Receives the outcome of a file choice: the selected file, a cancellation, or an error.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import java.io.File;

public interface FileChooserCallback {
   void onFileSelected(File logo);

   void onCancelled();

   void onError();
}
