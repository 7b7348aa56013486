/*
 * Event that carries only its source object.
 */
package com.elrorio;

import java.util.EventObject;

public class EntryEvent extends EventObject {

  public EntryEvent(Object source) {
    super(source);
  }
}
