package com.tormerel.rest.api.clientjs.registry;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;

import java.util.Collection;
import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Each project context owns one of these registries. Endpoints are grouped as local project, user,
 * geometry, SOE, print, plus static utility endpoints.
 */
public interface IClientJsRestEndpointRegistry {

	/**
	 * Register a dynamic Client JS endpoint registered as a Local Project resource
	 */
	void registerAsEndpointLocalProject(LayerConfig projectLayer);

	/**
	 * Register a dynamic Client JS endpoint registered as a Local Project resource
	 */
	<T extends ServiceMarker> void registerAsEndpointLocalProject(MapService<T> mapService, ISpatialReference spatialRef);

	/**
	 * Register a dynamic Client JS endpoint registered as a Local Project resource owned by a User
	 */
	<T extends ServiceMarker> void registerAsEndpointLocalUser(AuthorizedUser u, MapService<T> mapService,	ISpatialReference spatialRef);

	/**
	 * Register a dynamic Client JS endpoint registered as a Local Geometry resource
	 */
	<T extends ServiceMarker> void registerAsEndpointLocalGeometry(GeometryOps<T> geometryOps);

	/**
	 * Register a dynamic Client JS endpoint registered as a SOE service
	 */
	<T extends ServiceMarker> void registerAsEndpointLocalSoe(MapService<T> mapService, ISpatialReference spatialRef);

	/**
	 * Register a dynamic Client JS endpoint registered as a Local Print service
	 */
	<T extends ServiceMarker> void registerAsEndpointLocalPrint(ServiceInfo<T> print);

	/**
	 * Lookup a dynamic Client JS endpoint registered as a Local Project resource
	 */
	Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalProject(ServiceSignature serviceSignature);

	/**
	 * Lookup a dynamic Client JS endpoint registered as a Local Project resource owned by a User
	 */
	Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalUser(AuthorizedUser u, ServiceSignature serviceSignature);

	/**
	 * Lookup a static Local Feature Selection endpoint
	 */
	Optional<IServiceEndpointLocalStatic> lookupEndpointLocalFeatureSelection();

	/**
	 * Lookup the Local Geometry endpoint
	 */
	Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalGeometry();

	/**
	 * Lookup a dynamic Local Project endpoint registered as a SOE service
	 */
	Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalSoe(ServiceSignature serviceSignature);

	/**
	 * Lookup a dynamic Local Print endpoint
	 */
	Optional<IServiceEndpointLocalDynamic> lookupEndpointLocalPrint(ServiceSignature serviceSignature);

	/**
	 * Get an unmodifiable collection of common Local Project endpoints registered by Client JS
	 */
	Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> lookupEndpointsLocalProjectUnmodifiable();

	/**
	 * Get an unmodifiable collection of common Local User endpoints registered by Client JS
	 */
	Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> lookupEndpointsLocalUserUnmodifiable();

	/**
	 * Get an unmodifiable collection of common Local Utility and Static endpoints registered by Client JS
	 */
	Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> lookupEndpointsLocalUtilityUnmodifiable();

	/**
	 * Unregister a dynamic Client JS endpoint registered as a Local Project resource owned by a user
	 */
	void unregisterEndpointLocalUser(AuthorizedUser u, ServiceSignature serviceSignature, String projectName);

	/**
	 * Unregister all dynamic Client JS user endpoints registered
	 */
	void unregisterEndpointsLocalUser(AuthorizedUser u);

	/**
	 * Unregister all dynamic Client JS user endpoints for a session
	 */
	void unregisterEndpointsLocalUser(SessionScope session);

	/**
	 * Log all Local Project endpoints
	 */
	void logEndpointsLocalProjects();
}
