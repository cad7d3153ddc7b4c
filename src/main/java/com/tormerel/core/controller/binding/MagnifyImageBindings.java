package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.MagnifyImageHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface MagnifyImageBindings {
  
  @Named("flexjs")
  MagnifyImageHandler flexjs();
  
  @Named("corejs")
  MagnifyImageHandler corejs();
  
  @Named("common")
  MagnifyImageHandler common();

}
