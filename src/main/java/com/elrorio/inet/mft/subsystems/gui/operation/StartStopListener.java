/*
 * Success and failure callbacks that receive the As2MessageResender they report on.
 */
package com.elrorio.inet.mft.subsystems.gui.operation;

public interface StartStopListener {

    void onSuccess(As2MessageResender task);

    void onFailure(As2MessageResender task);
}
