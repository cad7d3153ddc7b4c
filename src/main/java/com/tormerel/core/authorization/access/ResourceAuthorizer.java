/*
 * Decides whether one resource may be used under the GroupProject kept by the Holder base,
 * optionally narrowed by a set of access flags. isAuthorized picks a check from the resource's
 * runtime type. Config parameters and external apps must not be disabled and their flag must not
 * be denied. Feature services must be listed in the project, and map services must be listed or
 * carry RuntimeMarker.
 */
package com.tormerel.core.authorization.access;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolaccess2.AccessFlagSet;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.annotation.RuntimeMarker;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

import java.lang.reflect.Method;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.util.ReflectionUtils;

public class ResourceAuthorizer extends Holder<GroupProject> {

	/**
	 * When empty, flag checks never deny anything.
	 */
	private final Optional<AccessFlagSet> umFlagPolicy;

	public ResourceAuthorizer(GroupProject authorization, Optional<AccessFlagSet> umFlagPolicy) {
		super(authorization);
		this.umFlagPolicy = umFlagPolicy;
	}

	public boolean isAuthorized(Object resource) {
		if (resource == null)
			return false;

		// Checks run in this order and the first matching type decides, so a resource of several
		// of these types is judged by the earliest branch.
		if (resource instanceof ProjectConfigParameter)
			return isAllowedParameter((ProjectConfigParameter) resource);
		else if (resource instanceof ExternalAppBase)
			return isAllowedResource(resource);
		else if (resource instanceof AgsFeatureService)
			return isListed(resource);
		else if (resource instanceof MapService)
			return isAllowedLayer((MapService)resource);

		// A resource of any other type is a caller error, not a denial.
		throw new IllegalArgumentException("Checking this kind of resource not supported: " + resource.getClass());
	}

	private boolean isAllowedResource(Object resource) {
		return !((ExternalAppBase) resource).isDisabled() && !isUmFlagDenied(((ExternalAppBase) resource).getAccessFlagId());
	}

	private boolean isListed(Object resource) {
		return getValue().getFeatureServices() != null && getValue().getFeatureServices().contains(resource);
	}

	/**
	 * Control of whether the map service is accessible with current authorization.
	 * @param mapService the map service
	 */
	private boolean isAllowedLayer(MapService mapService) {
		// Classes marked with RuntimeMarker are allowed without being listed in the project's map
		// services.
		if (mapService.getClass().isAnnotationPresent(RuntimeMarker.class)) {
			return true;
		}
		if (!CollectionUtils.isEmpty(getValue().getMapServices().getServices()) &&
				getValue().getMapServices().getServices().contains(mapService)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A null parameter is allowed here, unlike isAuthorized, which returns false for null.
	 */
	public boolean isAllowedParameter(ProjectConfigParameter resource) {
		if (resource == null)
			return true;
		if (resource.isDisabled())
			return false;
		return isFlagAllowed(resource);
	}

	private boolean isFlagAllowed(ProjectConfigParameter resource) {
		// The flag getter is looked up by name on the runtime class; a class without it has no
		// flag and is allowed.
		Method flagMethod = ReflectionUtils.findMethod(resource.getClass(), "getUm_Acc_Flag_Id");
		if (flagMethod != null) {
			return !isUmFlagDenied((String) ReflectionUtils.invokeMethod(flagMethod, resource));
		}
		return true;
	}

	protected boolean isUmFlagDenied(String flagId) {
		// Denied only when a policy is present, the flag is non-blank and the set lacks it; a
		// blank flag or an empty policy is never denied.
		boolean denied = umFlagPolicy.map(flagset -> StringUtils.isNotBlank(flagId) && !flagset.containsFlag(flagId)).orElseGet(() -> false);

		if (denied && Logs.AUTHORIZATION.isDebugEnabled()) {
			Logs.AUTHORIZATION.debug("Access to the UM flag '" + flagId + "' is not authorized (allowed) in any role");
		}

		return denied;
	}
}
