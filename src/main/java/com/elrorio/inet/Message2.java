package com.elrorio.inet;

/**
 * A message of the remote file protocol.
 *
 */
public abstract class Message2 {
}
