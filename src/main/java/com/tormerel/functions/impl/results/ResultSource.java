/*
 * Supplies a query result on demand, or an empty Optional when there is none.
 */
package com.tormerel.functions.impl.results;

import java.util.Optional;

@FunctionalInterface
public interface ResultSource<R extends QueryResult>
{
  
  public Optional<? extends R> find();
  
}
