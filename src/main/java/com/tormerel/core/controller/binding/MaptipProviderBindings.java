/*
 * Declares four MaptipProvider accessors, one for each javax.inject @Named variant: flexjs,
 * corejs, coresyn and common.
 */
package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.maptip3.MaptipProvider;

import javax.inject.Named;

public interface MaptipProviderBindings {
  
  @Named("flexjs")
  MaptipProvider flexjs();
  
  @Named("corejs")
  MaptipProvider corejs();
  
  @Named("coresyn")
  MaptipProvider coresyn();
  
  @Named("common")
  MaptipProvider common();

}
