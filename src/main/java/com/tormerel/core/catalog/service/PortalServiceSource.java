/*
 * Describes a source of user profiles that also exposes the service descriptors and layer
 * configurations those profiles are built from, with convenience defaults over the core methods.
 */
package com.tormerel.core.catalog.service;

import com.tormerel.functions.geoserver.LayerConfig;
import java.util.List;

import com.tormerel.core.catalog.ResourceAgent;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.List;

public interface PortalServiceSource extends ResourceAgent<UserProfile, PortalServiceSource> {

    @Override
    default Class<PortalServiceSource> getClassType() {
        return PortalServiceSource.class;
    }

    List<ServiceDescriptor> getServices();

    List<LayerConfig> getPortalItemConfigs();

    /**
     * In DefaultPortalServiceSource the logger receives progress only if this call performs the
     * first load.
     */
    List<UserProfile> loadProfiles(TimedAction logger);

	/** Same as {@link #getPortalItemConfigs()}. */
	default List<LayerConfig> getLayers() {
		return getPortalItemConfigs();
	}

	/** Same as {@link #loadProfiles(TimedAction)}, without the result. */
	default void addPortalItems(TimedAction logger) {
		loadProfiles(logger);
	}

	/** Loads the profiles where they are not loaded yet. */
	default void refresh() {
		// Passes no logger, so in DefaultPortalServiceSource any progress from this load is
		// dropped.
		getResources();
	}

}
