/*
 * Messages aimed at one channel expose its number and call their dispatcher callback.
 */
package com.elrorio.inet.ssh.connection.messages;

public interface ChannelDispatchable {

    long getRecipientChannel();

    void accept(ChannelMessageDispatcher dispatcher);
}
