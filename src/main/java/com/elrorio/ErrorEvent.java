/*
 * Event with nothing beyond its source object.
 */
package com.elrorio;

import java.util.EventObject;

public class ErrorEvent extends EventObject {

  public ErrorEvent(Object source) {
    super(source);
  }
}
