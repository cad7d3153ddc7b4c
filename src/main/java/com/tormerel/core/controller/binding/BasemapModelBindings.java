package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.BasemapModelHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface BasemapModelBindings {
  
  @Named("flexjs")
  BasemapModelHandler flexjs();
  
  @Named("corejs")
  BasemapModelHandler corejs();
  
  @Named("common")
  BasemapModelHandler common();

}
