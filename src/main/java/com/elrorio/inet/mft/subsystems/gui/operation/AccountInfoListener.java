/*
 * Callbacks through which AccountInfoLoader reports either the loaded account list or that the
 * load ended without one.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

import com.elrorio.inet.mft.AccountInfo;

import java.util.List;

public interface AccountInfoListener {
  void onComplete(AccountInfoLoader accountInfoLoader, List<AccountInfo> accountInfos);

  void onCancel(AccountInfoLoader accountInfoLoader);
}
