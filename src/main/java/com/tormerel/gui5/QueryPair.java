/*
 * Holds two query-result beans as a fixed pair, plus a status that can be changed.
 */
package com.tormerel.gui5;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Status;

public class QueryPair {

  private final Type_Gui5_Qr first;
  private final Type_Gui5_Qr second;

  /**
   * The only mutable field; it stays null until setStatus is called.
   */
  private Type_Gui5_Status status;

  public QueryPair(Type_Gui5_Qr first, Type_Gui5_Qr second) {
    this.first = first;
    this.second = second;

    this.status = null;
  }

  public Type_Gui5_Qr getFirst() {
    return first;
  }

  public Type_Gui5_Qr getSecond() {
    return second;
  }

  public void setStatus(Type_Gui5_Status status) {
    this.status = status;
  }

  public Type_Gui5_Status getStatus() {
    return status;
  }
}
