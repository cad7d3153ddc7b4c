/*
 * Fills the portal's user-profile registry with entries for the services and portal items the
 * caller can see. syncAll runs three passes in order: shared services, public services, then
 * portal items. Each pass drops items the registry already holds and loads catalog entries for the
 * rest with the caller's token. It then registers either the catalogued profile or a basic
 * fallback profile. Each helper looks the registry up afresh through RegistryProvider from the
 * session's system URL.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.ServiceReference;
import com.tormerel.functions.geoserver.agsrest.LayerSource;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.AuthorizedUserServices;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.portal.AccessLevel;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public class RegistrySync {
		private RegistrySync() {}
        /* FACTORIES */
		public static UserProfile newPrincipal(
				String folder
				, String url
				, String alias
				, String owner
				, AccessLevel handle
				, List<String> groups
				) {
			// Creates a full profile; PrincipalEntry shows how each argument is exposed.
			return new PrincipalEntry(folder, url, alias, owner, handle, groups);
		}

		public static UserProfile newBasicPrincipal(
				String folder
				, String alias
				) {
			// Fallback profile with no item id, owner or title. OwnerMatchRule therefore never
			// matches it, and ListPrincipalRegistry appends it rather than merging it.
			return new SingletonPrincipal(folder, alias);
		}

    	public static NamedUserInfoCache newRegistry(PortalAccessor session) {
    		// New empty registry tagged with the session's system URL, the same value
    		// RegistryProvider keys on.
    		return new ListPrincipalRegistry(session.requireSystemUrl());
    	}

    	/* MAIN PROCEDURES */
	    public static void syncAll(AuthorizedUserServices<?> loader) {
			// Shared and public services both go through the layer path. Every pass uses the same
			// basic fallback factory.
			syncLayers(loader, UserServiceSet::getSharedServices, RegistrySync::newBasicPrincipal);
			syncLayers(loader, UserServiceSet::getPublicServices, RegistrySync::newBasicPrincipal);
			syncEndpoints(loader, UserServiceSet::getPortalItems, RegistrySync::newBasicPrincipal);
    	}

    	/* SUPPORT PROCEDURES */
        protected static void syncLayers(
        		AuthorizedUserServices<?> loader
        		, Function<AuthorizedUserServices<?>, List<ServiceDescriptor>> catalogProvider
        		, BiFunction<String,String,UserProfile> entryFactory
        		) {
            // Filtering first keeps already-registered layers out of the catalog query.
            final List<ServiceDescriptor> authedLayers = unregisteredLayers(loader, catalogProvider.apply(loader));
        	// With nothing pending, no token is requested and no catalog load runs.
        	if (!authedLayers.isEmpty()) {
                final IToken outofbandToken = loader.getToken();
        		// 1. Load the catalog entries of the pending layers with the caller's token
        		final NamedUserInfoCache updates = RegistryViews.ofLayers(loader.getPortalCache(), authedLayers)
    				.load(outofbandToken);
	    		// 2. Update Principal Registry with the updates acquired
	    		registerLayers(loader, authedLayers, updates, entryFactory);
        	}
        }
        protected static void syncEndpoints(
        		AuthorizedUserServices<?> loader
        		, Function<AuthorizedUserServices<?>, List<LayerConfig>> catalogProvider
        		, BiFunction<String,String,UserProfile> entryFactory
        		) {
            // Same pattern for portal items, filtered with findByPortal instead of findByItem.
            final List<LayerConfig> endpoints = unregisteredEndpoints(loader, catalogProvider.apply(loader));
        	if (!endpoints.isEmpty()) {
                final IToken outofbandToken = loader.getToken();
        		// 1. Load the catalog entries of the pending endpoints with the caller's token
        		final NamedUserInfoCache updates = RegistryViews.ofEndpoints(loader.getPortalCache(), endpoints)
    				.load(outofbandToken);
	    		// 2. Update Principal Registry with the updates acquired
	    		registerEndpoints(loader, endpoints, updates, entryFactory);
        	}
        }

        /* HELPER PROCEDURES */
        protected static List<ServiceDescriptor> unregisteredLayers(
        		PortalAccessor session
        		, List<ServiceDescriptor> layerServices
		) {
        	// Keeps every descriptor that findByItem does not find, in input order. Each
        	// descriptor must also be a ServiceReference, or the cast throws ClassCastException.
        	final NamedUserInfoCache registry = RegistryProvider.forSession(session).getResource();
        	final List<ServiceDescriptor> unregistered = new ArrayList<>();
        	for (ServiceDescriptor iServiceRef : layerServices) {
        		if (!registry.findByItem((ServiceReference) iServiceRef)
        				.isPresent()) {
        			unregistered.add(iServiceRef);
        		}
			}
        	return unregistered;
        }
        protected static List<LayerConfig> unregisteredEndpoints(
        		PortalAccessor session
        		, List<LayerConfig> endpoints
		) {
        	// Keeps every endpoint that findByPortal does not find, in input order.
        	final NamedUserInfoCache registry = RegistryProvider.forSession(session).getResource();
        	final List<LayerConfig> unregistered = new ArrayList<>();
        	for (LayerConfig iEndpoint : endpoints) {
        		if (!registry.findByPortal(iEndpoint)
        				.isPresent()) {
        			unregistered.add(iEndpoint);
        		}
			}
        	return unregistered;
        }

        protected static void registerLayers(
        		PortalAccessor session
        		, List<ServiceDescriptor> descriptors
        		, NamedUserInfoCache catalog
        		, BiFunction<String,String,UserProfile> entryFactory) {
        	final NamedUserInfoCache registry = RegistryProvider.forSession(session).getResource();
        	for (ServiceDescriptor iCatalogService : descriptors) {
        		// Loads the service behind the descriptor. The result must be a LayerSource, or
        		// the cast throws.
        		final LayerSource iParsedService = (LayerSource) GeoServerFacade.INSTANCE.loadRaw(iCatalogService);

        		final Optional<UserProfile> catalogued = catalog.findByItem(iParsedService);
        		// The endpoint's service URL, which becomes an alias in both branches below.
        		final String profilePortalUrl = iParsedService
        				.getSourceInfo()
	            		.getEndpoint()
	            		.getServiceURL();

        		if (catalogued.isPresent()) {
        			// Found in the catalog: add the service URL to the catalogued entry
        			final UserProfile cataloguedApp = catalogued.get();
        			// Adds the URL as an alias on a PrincipalEntry; a SingletonPrincipal ignores
        			// it. addUser then merges the profile into any registered entry with the same
        			// item id.
        			cataloguedApp.setTitle(profilePortalUrl);
    				registry.addUser(cataloguedApp);
        		} else {
        			// Not in the catalog: register a fallback entry
            		final UserProfile fallbackProfile = entryFactory.apply(
        					session.requireSystemUrl(), profilePortalUrl);
            		// The fallback takes the portal system URL as folder and the service URL as
            		// its only alias. For example, portal P and URL S give the identifier "S@P".
            		registry.addUser(fallbackProfile);
        		}
        	}
        }
        protected static void registerEndpoints(
        		PortalAccessor session
        		, List<LayerConfig> endpoints
        		, NamedUserInfoCache catalog
        		, BiFunction<String,String,UserProfile> entryFactory) {
        	final NamedUserInfoCache registry = RegistryProvider.forSession(session).getResource();
        	for (LayerConfig iEndpoint : endpoints) {
        		// Unlike layers, a catalogued endpoint profile is added unchanged, with no URL
        		// alias.
        		final Optional<UserProfile> catalogued = catalog.findByPortal(iEndpoint);

        		if (catalogued.isPresent()) {
        			// Found in the catalog
        			registry.addUser(catalogued.get());
        		} else {
        			// Not in the catalog: register a fallback entry
            		final UserProfile fallbackProfile = entryFactory.apply(
        					session.requireSystemUrl(), iEndpoint.getUrl());
            		// The fallback alias here is the endpoint's own URL.
            		registry.addUser(fallbackProfile);
        		}
        	}
        }


    	/**
    	 * The service URL of the service the layer belongs to; empty when that service is not a
    	 * REST service.
    	 */
    	public static Optional<String> resolveUrl(com.tormerel.functions.geoserver.ServiceLayer<?> layer){
    		// Only a RestService handle carries a service URL; any other handle kind yields empty.
    		final ServiceHandle handle = layer.getQueryableService().getServiceHandle();
    		if (handle instanceof RestService) {
    			return Optional.of(((RestService)handle)
    					.getConfig()
    					.getServiceURL());
    		}
    		return Optional.empty();
    	}

    	/**
    	 * The service URL of the descriptor's service, as {@link #resolveUrl(ServiceReference)}.
    	 */
    	public static Optional<String> resolveUrl(com.tormerel.functions.geoserver.ServiceDescriptor<?> descriptor){
    		// Loads the service from the descriptor first, then applies the same REST check.
    		final ServiceHandle handle = GeoServerFacade.INSTANCE.loadRaw(descriptor)
    				.getServiceHandle();
    		if (handle instanceof RestService) {
    			return Optional.of(((RestService)handle)
    					.getConfig()
    					.getServiceURL());
    		}
    		return Optional.empty();
    	}

    	public static Optional<String> resolveUrl(ServiceReference<?> iServiceRef){
    		// Loads the service from the reference first, then applies the same REST check.
    		final ServiceHandle handle = GeoServerFacade.INSTANCE.loadRaw(iServiceRef)
    				.getServiceHandle();
    		if (handle instanceof RestService) {
    			return Optional.of(((RestService)handle)
    					.getConfig()
    					.getServiceURL());
    		}
    		return Optional.empty();
    	}

}
