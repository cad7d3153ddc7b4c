package com.tormerel.functions.impl.filtering.user;

import java.util.Optional;

/**
 * Access to the user filters of the current subsession.
 */
public final class UserFilters {

  private UserFilters() {
  }

  /**
   * @return the filter set of the current subsession, created for the group project on first use
   */
  public static Optional<UserFilterSet> current() {
    return SessionUserFilters.getFilterSet();
  }
}
