/*
 * DefaultEventBus passes handlers of this type to events that implement CallbackKey.
 */
package com.elrorio.util;

public interface Callback {
}
