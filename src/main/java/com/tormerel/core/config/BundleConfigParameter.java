package com.tormerel.core.config;

import com.tormerel.core.config.appli.Accessor;
import com.tormerel.core.config.appli.RESOURCE_BUNDLE;
import com.tormerel.core.config.appli.RESOURCE_Config;

import java.util.List;

/**
 * Configuration parameter whose localized name is taken from the first
 * resource of its resource bundle child.
 *
 */
public abstract class BundleConfigParameter extends ConfigParameter {

	@Override
	protected ConfigFieldAccessor getAccessorConfig() {
    return new Accessor();
  }

	@Override
	protected String getL10nName() {
	  // The name comes from the first resource only. A missing bundle or an empty resource list
	  // gives null, not an exception.
	  RESOURCE_BUNDLE childParameter = getChild(RESOURCE_BUNDLE.class);
	  if (childParameter != null) {
	    List<RESOURCE_Config> resources = childParameter.getRESOURCES();
	    if (!resources.isEmpty()) {
	      return resources.get(0).getValue();
	    }
	  }
	  return null;
	}
}
