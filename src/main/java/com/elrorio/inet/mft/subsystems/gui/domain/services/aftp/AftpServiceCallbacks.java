/*
 * Submit and cancel hooks, implemented by AftpServicePresenter.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services.aftp;

public interface AftpServiceCallbacks
{
    public void submit();

    public void cancel();
}
