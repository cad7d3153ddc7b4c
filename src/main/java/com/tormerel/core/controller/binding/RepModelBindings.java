package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.RepModelHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface RepModelBindings {
  
  @Named("flexjs")
  RepModelHandler flexjs();
  
  @Named("corejs")
  RepModelHandler corejs();
  
  @Named("common")
  RepModelHandler common();

}
