/*
 * Completion and cancellation callbacks for PauseAllDomainsOperation; neither passes a result
 * value.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface ResourceTaskListener {
  void onComplete(PauseAllDomainsOperation pauseAllDomainsOperation);

  void onCancel(PauseAllDomainsOperation pauseAllDomainsOperation);
}
