package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.MapExportHandler;

import javax.inject.Named;

/**
 * Named variants per GUI; the name string must match the GUI key used at lookup.
 */
public interface MapExportBindings {
  @Named("flexjs")
  MapExportHandler flexjs();
  
  @Named("corejs")
  MapExportHandler corejs();
  
  @Named("common")
  MapExportHandler common();
}
