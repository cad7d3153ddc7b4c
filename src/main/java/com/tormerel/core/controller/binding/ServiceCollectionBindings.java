package com.tormerel.core.controller.binding;

import com.tormerel.functions.controller.ServiceCollectionHandler;

import javax.inject.Named;

/**
 * Only flexjs and corejs are declared here; there is no common variant.
 */
public interface ServiceCollectionBindings {
  
  @Named("flexjs")
  ServiceCollectionHandler flexjs();
  
  @Named("corejs")
  ServiceCollectionHandler corejs();

}
