package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.OverlayImageHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface OverlayImageBindings {
  @Named("flexjs")
  OverlayImageHandler flexjs();
  
  @Named("corejs")
  OverlayImageHandler corejs();
  
  @Named("common")
  OverlayImageHandler common();
}
