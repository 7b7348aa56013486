/*
 * Receives the outcome of the key store dialog: the chosen key provider, which may be null, or a
 * cancellation.
 */
package com.elrorio.inet.mft.subsystems.gui.domain;

import com.elrorio.inet.vfs.KeyProvider;

public interface KeyStoreListener
{
	void keyProviderSelected(KeyStoreController keystorecontroller, KeyProvider keyprovider);
	
	void cancelled(KeyStoreController keystorecontroller);
}
