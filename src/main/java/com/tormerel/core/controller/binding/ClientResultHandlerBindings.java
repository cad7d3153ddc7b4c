/*
 * Declares three ClientResultHandler accessors, one for each javax.inject @Named variant: flexjs,
 * corejs and common.
 */
package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.ClientResultHandler;

import javax.inject.Named;

public interface ClientResultHandlerBindings {
  
  @Named("flexjs")
  ClientResultHandler flexjs();
  
  @Named("corejs")
  ClientResultHandler corejs();
  
  @Named("common")
  ClientResultHandler common();

}
