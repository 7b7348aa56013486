/*
 * Lists the compression algorithms on offer; the array has one entry, "none".
 */
package com.elrorio.inet.ssh.protocol.marshaling.algorithms;

public final class Compressions {

    public static final ComponentCompressionFactory.Entry[] ALL = {
            new ComponentCompressionFactory.Entry("none")
    };

    private Compressions() {
    }
}
