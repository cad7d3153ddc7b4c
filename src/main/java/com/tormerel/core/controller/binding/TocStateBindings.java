package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.TocStateHandler;

import javax.inject.Named;

/**
 * Only corejs and common variants exist for this handler.
 */
public interface TocStateBindings {
  
  @Named("corejs")
  TocStateHandler corejs();
  
  @Named("common")
  TocStateHandler common();

}
