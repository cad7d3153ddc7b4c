package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.DataHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface DataHandlerBindings {
  
  @Named("flexjs")
  DataHandler flexjs();
  
  @Named("corejs")
  DataHandler corejs();
  
  @Named("common")
  DataHandler common();

}
