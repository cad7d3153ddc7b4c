package com.tormerel.functions.data;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;

/**
 * Something whose name is given by a resource bundle (its translations).
 */
public interface BundleProvider {

	/**
	 * @return the resource bundle with the (translated) name, or null when there is none
	 */
	RESOURCE_BUNDLE getBundle();
}
