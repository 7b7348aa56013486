package com.elrorio.inet;

import com.elrorio.util.io.DataCodec;

/**
 * Reads and writes the body of one message type.
 *
 */
public abstract class MessageCodec implements DataCodec<Message2> {
}
