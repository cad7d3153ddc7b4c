/*
 * Lookup outcomes: OK with a result, or why the result is absent.
 */
package com.tormerel.core.resource2;

public enum AvailabilityState
{
  OK,

  NOT_AVAILABLE,

  NOT_DYNAMIC,

  NOT_ALLOWED
}
