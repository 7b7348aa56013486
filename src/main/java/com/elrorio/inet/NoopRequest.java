/*
 * A Message2 subclass that declares no fields; only its class distinguishes it.
 */
package com.elrorio.inet;

public class NoopRequest extends Message2 {
}
