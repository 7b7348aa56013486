/*
 * Receives the outcome of a UserController run: either a newly stored account, or a close without
 * one.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.users;

import com.elrorio.inet.mft.AccountInfo;

public interface UserListener {

	void onAccountAdded(UserController controller, AccountInfo accountInfo);

	void onClosed(UserController controller);

}
