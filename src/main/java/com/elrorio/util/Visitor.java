/*
 * Empty marker interface that bounds the handler type of Port.
 */
package com.elrorio.util;

public interface Visitor {
}
