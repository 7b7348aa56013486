/*
 * Event carrying a source, an integer count and the operation kind; getCount returns the count
 * unchanged.
 */
package com.elrorio;

import java.util.EventObject;

public class DataTransferEvent extends EventObject {
  private int count;
  private OperationType operationType;

  public DataTransferEvent(Object source, int count, OperationType operationType) {
    super(source);
    this.count = count;
    this.operationType = operationType;
  }

  public int getCount() {
    return count;
  }
}
