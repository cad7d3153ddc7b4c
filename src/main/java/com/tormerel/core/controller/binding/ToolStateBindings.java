package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.ToolStateHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface ToolStateBindings {
  
  @Named("flexjs")
  ToolStateHandler flexjs();
    
  @Named("corejs")
  ToolStateHandler corejs();
  
  @Named("common")
  ToolStateHandler common();

}
