/*
 * Event carrying only the object it came from.
 */
package com.elrorio;

import java.util.EventObject;

public class TransferEvent extends EventObject {

  public TransferEvent(Object source) {
    super(source);
  }
}
