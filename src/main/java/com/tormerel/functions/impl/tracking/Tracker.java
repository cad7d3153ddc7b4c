/*
 * Declares a single no-argument action, track, usable as a lambda.
 */
package com.tormerel.functions.impl.tracking;

@FunctionalInterface
public interface Tracker
{
  void track();
}
