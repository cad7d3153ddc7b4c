/*
 * Declares three RelayTarget accessors, one for each javax.inject @Named variant: flexjs, corejs
 * and common.
 */
package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.results.queryresult.RelayTarget;

import javax.inject.Named;

public interface RelayTargetBindings {
  
  @Named("flexjs")
  RelayTarget flexjs();
  
  @Named("corejs")
  RelayTarget corejs();
  
  @Named("common")
  RelayTarget common();

}
