/*
 * Listener that receives a file send request and the event bus it came from.
 */
package com.elrorio.inet.mft;

import com.elrorio.util.EventBus;
import com.elrorio.util.EventException;

public interface FileSendRequestListener {

    void handleTransferRequest(FileSendRequest event, EventBus source) throws EventException;
}
