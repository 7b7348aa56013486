package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.inet.ssh.connection.messages.SshMsgChannelWindowAdjust;

/**
 * The data the peer may still send on a channel; consumed data is given back to the peer.
 */
public class IncomingWindow {

    private final Channel channel;
    private final long size;
    private long consumed;

    public IncomingWindow(Channel channel, long size) {
        this.channel = channel;
        this.size = size;
    }

    public Channel getChannel() {
        return channel;
    }

    public synchronized void consume(int length) {
        consumed += length;
        if (consumed >= size / 2 && !channel.isClosed()) {
            channel.safeSend(new SshMsgChannelWindowAdjust(channel.getRemoteNo(), consumed));
            consumed = 0;
        }
    }
}
