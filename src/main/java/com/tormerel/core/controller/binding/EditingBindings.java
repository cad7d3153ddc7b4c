/*
 * Declares three EditProcessor accessors, one for each javax.inject @Named variant: common,
 * coresyn and synservice.
 */
package com.tormerel.core.controller.binding;

import com.tormerel.functions.impl.editing.handlers.EditProcessor;

import javax.inject.Named;

public interface EditingBindings {
  
  @Named("common")
  EditProcessor common();
  
  @Named("coresyn")
  EditProcessor coresyn();
  
  @Named("synservice")
  EditProcessor synservice();

}
