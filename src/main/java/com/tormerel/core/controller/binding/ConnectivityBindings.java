/*
 * Declares three GetResultsHandler accessors, one for each javax.inject @Named variant: flexjs,
 * corejs and common.
 */
package com.tormerel.core.controller.binding;

import com.tormerel.core.connectivity.query.parse.GetResultsHandler;

import javax.inject.Named;

public interface ConnectivityBindings {
  
  @Named("flexjs")
  GetResultsHandler flexjs();  
  
  @Named("corejs")
  GetResultsHandler corejs();
  
  @Named("common")
  GetResultsHandler common();
  
}
