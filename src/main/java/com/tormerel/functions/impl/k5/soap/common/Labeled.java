/*
 * Contract for objects that expose a code, a name and a text.
 */
package com.tormerel.functions.impl.k5.soap.common;

public interface Labeled {
  public String getCode();
  public String getName();
  public String getText();
}
