/*
 * Event that carries nothing but its source object.
 */
package com.elrorio;

import java.util.EventObject;

public class ArchiveCloseEvent extends EventObject {

  public ArchiveCloseEvent(Object source) {
    super(source);
  }
}
