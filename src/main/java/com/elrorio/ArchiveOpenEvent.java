/*
 * Event holding only its source, with no further data.
 */
package com.elrorio;

import java.util.EventObject;

public class ArchiveOpenEvent extends EventObject {

  public ArchiveOpenEvent(Object source) {
    super(source);
  }
}
