/*
 * Receives the outcome of a key provider controller: the newly built provider on accept, or a
 * cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.vfs;

import com.elrorio.inet.vfs.KeyProvider;

public interface KeyProviderListener {

    void onProviderChosen(KeyProviderController controller, KeyProvider provider);

    void onProviderCancelled(KeyProviderController controller);

}
