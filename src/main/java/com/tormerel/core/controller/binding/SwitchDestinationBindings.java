package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.SwitchDestinationHandler;

import javax.inject.Named;

/**
 * Only corejs and common are declared here; there is no flexjs variant.
 */
public interface SwitchDestinationBindings {
  
  @Named("corejs")
  SwitchDestinationHandler corejs();
  
  @Named("common")
  SwitchDestinationHandler common();
  
}
