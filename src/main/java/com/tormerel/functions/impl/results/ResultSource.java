package com.tormerel.functions.impl.results;

import java.util.Optional;

@FunctionalInterface
public interface ResultSource
{
  
  /**
   * Returns the first usable result, or empty when none is found.
   */
  public Optional<? extends QueryResult> find();
  
}
