/*
 * Dynamic feature that the runtime calls once per resource method; configure looks up the
 * AccessibleUsingOAuthAccessToken annotation on that method.
 */
package com.tormerel.rest.filter.aaa;

import javax.ws.rs.container.DynamicFeature;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.ext.Provider;

@Provider
public class MyDynamicFeature implements DynamicFeature {
	@Override
	public void configure(final ResourceInfo resourceInfo, final FeatureContext context) {
		if (resourceInfo.getResourceMethod().getAnnotation(AccessibleUsingOAuthAccessToken.class) != null) {
		}
	}
}
