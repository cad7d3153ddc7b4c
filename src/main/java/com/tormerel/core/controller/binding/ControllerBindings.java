/*
 * Declares three ImageExportService accessors, one for each javax.inject @Named variant: flexjs,
 * corejs and common.
 */
package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.ImageExportService;

import javax.inject.Named;

public interface ControllerBindings {
  
  @Named("flexjs")
  ImageExportService flexjs();
  
  @Named("corejs")
  ImageExportService corejs();
  
  @Named("common")
  ImageExportService common();

}
