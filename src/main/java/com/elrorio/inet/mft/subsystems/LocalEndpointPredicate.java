/*
 * Matches connection entries whose socket is bound to one local address and port. The address is
 * compared as the text that getHostAddress returns, so the exact string form must match.
 */
package com.elrorio.inet.mft.subsystems;

import com.elrorio.util.functor.UnaryPredicate;

public class LocalEndpointPredicate extends UnaryPredicate<ConnectionEntry> {

	private final String localAddress;
	private final int localPort;


	public LocalEndpointPredicate(String localAddress, int localPort) {
		this.localAddress = localAddress;
		this.localPort = localPort;
	}

	@Override
	public boolean evaluate(ConnectionEntry connectionEntry) {
		return connectionEntry.socket.getLocalAddress().getHostAddress().equals(localAddress) &&
				connectionEntry.socket.getLocalPort() == localPort;
	}
}
