package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.ExtCallFactory;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface ExtCallBindings {
  
  @Named("flexjs")
  ExtCallFactory flexjs();
  
  @Named("corejs")
  ExtCallFactory corejs();
  
  @Named("common")
  ExtCallFactory common();

}
