package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.ZoomToFlagsAndBarriersHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup of the zoom
 * handler.
 */
public interface ZoomToFlagsAndBarriersBindings {
  
  @Named("flexjs")
  ZoomToFlagsAndBarriersHandler flexjs();
  
  @Named("corejs")
  ZoomToFlagsAndBarriersHandler corejs();
  
  @Named("common")
  ZoomToFlagsAndBarriersHandler common();
  
}
