package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.RoutePrintHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface RoutePrintBindings {
  
  @Named("flexjs")
  RoutePrintHandler flexjs();
  
  @Named("corejs")
  RoutePrintHandler corejs();
  
  @Named("common")
  RoutePrintHandler common();

}
