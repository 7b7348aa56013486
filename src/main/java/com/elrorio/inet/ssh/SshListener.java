/*
 * Callback interface through which a session delivers received bytes and reports that it
 * disconnected.
 */
package com.elrorio.inet.ssh;

import java.util.EventListener;

public interface SshListener extends EventListener {

    void dataReceived(Ssh ssh, byte[] data, int length);

    void disconnected(Ssh ssh);
}
