/*
 * Progress event holding current and total amounts as doubles, plus the operation kind. A listener
 * can derive a fraction as current divided by total.
 */
package com.elrorio;

import java.util.EventObject;

public class ProgressEvent extends EventObject {
  private double current;
  private double total;
  private OperationType operationType;

  public ProgressEvent(Object source, double current, double total, OperationType operationType) {
    super(source);
    this.current = current;
    this.total = total;
    this.operationType = operationType;
  }

  public double getCurrent() {
    return current;
  }

  public double getTotal() {
    return total;
  }
}
