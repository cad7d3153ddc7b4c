package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.buffer.BufferResultProvider;

import javax.inject.Named;

/**
 * Only corejs and common variants exist for this provider.
 */
public interface BufferResultBindings {
  
  @Named("corejs")
  BufferResultProvider corejs();
  
  @Named("common")
  BufferResultProvider common();

}
