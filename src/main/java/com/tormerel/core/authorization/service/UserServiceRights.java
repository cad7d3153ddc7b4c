/*
 * Works out which of a group project's map services a user token may use, and builds a
 * layer-rights registry for each allowed service. The constructor first matches the project's
 * services against the services the token lists, which yields an ordered rights map; it then takes
 * the service list from that map's keys, so buildLayerRights must run before selectLayers. A
 * service that is not authorized is logged and may get a warning, and construction throws if it is
 * the primary map service. Without a token the rights map is empty and every project service is
 * listed. The getters return the same services under different generic views.
 */
package com.tormerel.core.authorization.service;

import at.co.synergis.usermgmt.itf.IGeoQueryFilter;
import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.layerrights.FilterLayerRights;
import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class UserServiceRights
{

	private static final String WILDCARD = "?";

	// services
	private List<MapService<?>> services;

	// Datenstruktur aller Diensterechte-Objekte
	// Sollte für jeden Service aus der Serviceliste vollständig belegt sein ...
	private Map<MapService<?>, LayerRightsRegistry> layerRights;

	public UserServiceRights(GroupProject authorizationContext, IUserToken userToken, TimedAction log) {
		// Must run first, because selectLayers derives the service list from the keys of this map.
		this.layerRights = buildLayerRights(authorizationContext, userToken, log);
		this.services = selectLayers(authorizationContext, userToken, this.layerRights);
	}

	private static Map<MapService<?>, LayerRightsRegistry> buildLayerRights(GroupProject authorizationContext, IUserToken userToken, TimedAction log) {

		// Wenn es keine Authorization gibt, liefere leere Datenstruktur!
		if (userToken == null) {
			// Without a token the rights map stays empty, yet selectLayers then returns every
			// project service, so getLayers is unfiltered in that case.
			return Collections.emptyMap();
		}

		// Hole autorisierte und verfügbare Dienste ...
		List<IGeoService> authorizedServices = fetchServices(userToken);

		// get all map-services of the project
		List<MapService<?>> configServices = new ArrayList<>();
		{
			// Copied into a local list so that removing an unauthorized service through the
			// iterator changes only this copy, not the project.
			Iterable<MapService<?>> configMapServices = authorizationContext.getProject().getMapServices();
			for (MapService<?> mapService : configMapServices) {
				configServices.add(mapService);
			}
		}

		// map-services authorized for the current user
		Map<MapService<?>, LayerRightsRegistry> authorizedMapServices = new LinkedHashMap<>();

		// Diensteprüfung ...
		for (Iterator<MapService<?>> iterator = configServices.iterator(); iterator.hasNext();){
			MapService<?> configService = iterator.next();

			// Ist der Dienst autorisiert, ist er erlaubt, sonst wird er entfernt.
			IGeoService autorizedService = findMatchingService(authorizedServices, configService);
			if (autorizedService == null) {
				// Can throw and abort construction when the unauthorized service is the primary
				// map service.
				removeUnauthorizedService(authorizationContext, authorizedServices, configService, log, iterator);
			} else {
				// Eine neue LayerRightsRegistry setzen, sie besteht aus den Diensterechten und den globalen Filterrechten
				authorizedMapServices.put(configService, createLayerRights(userToken, autorizedService));
				String message = "Getting the layer rights on the service " + LayerResources.getLayerDisplayName(configService);
				log.addMessage(message);
			}
		}
		
		log.addMessage("Authorized services, done!");

		// A LinkedHashMap keeps the project's configured service order for layersOf.
		return authorizedMapServices;
	}

	/**
	 * Removes the current element through the caller's iterator, then reports authorized services
	 * whose names share the required URL's base. Example: a required URL "svc?x=1" is cut to "svc"
	 * and gives the prefix "svc?", so an authorized name "svc?x=2" is listed.
	 */
	private static void removeUnauthorizedService(GroupProject authorizationContext, List<IGeoService> authorizedServices,
			MapService<?> configService, TimedAction log, Iterator<MapService<?>> iterator) {
		// Der Dienst ist nicht authorisiert und wird aus der verfügbaren Dienste entfernt
		// Der Benutzer kann über diesen Dienst keinen Datenzugriff haben!!
		iterator.remove();
		final String REQUIRED_URL = configService.getUrl();

		StringBuilder msg = new StringBuilder("Service ").append(REQUIRED_URL).append(" not authorized.");

		List<String> allowedServices = new ArrayList<>(); 
		String serviceUrl = REQUIRED_URL;
		String wildcard = "?";
		// A URL without '?' is used whole as the base.
		if (REQUIRED_URL.contains(wildcard)) {
			// The url contains a '?'
			// We need to compare everything until the first occurence of this mark
			serviceUrl = REQUIRED_URL.substring(0, REQUIRED_URL.indexOf(wildcard)); //$NON-NLS-1$
		}

		String requiredPrefix = serviceUrl + wildcard;
		for (IGeoService current : authorizedServices) {
			if (current.getName().startsWith(requiredPrefix)) {
				allowedServices.add(current.getName());
			}
		}
		// The warning is attached only when at least one similar authorized service exists; the
		// log message is written in every case.
		if (!allowedServices.isEmpty()) {
			msg.append(" Authorized services: ").append(allowedServices);
			// Guarded so that repeated checks add the warning to the service's error log only
			// once.
			if (!configService.getErrorLog().hasWarning(LOG_ERROR_CODE.INTERNET_SERVICE_NOT_ALLOWED)) {
				configService.getErrorLog().addWarning(msg.toString(), null, LOG_ERROR_CODE.INTERNET_SERVICE_NOT_ALLOWED);
			}
		}

		log.addMessage(msg.toString());

		// An unauthorized primary service is fatal, because the project cannot show its main map
		// without it.
		if (authorizationContext.getProject().getMapContext().getPrimaryMapService().equals(configService)) {
			final String message = "The main map service " + configService.toString()
					+ " is configured as primary map service in the project " + authorizationContext.getProject().getTitle()+ " but the user group "
					+ authorizationContext.getUmGroupIdentifier() + " is not authorized to use it";
			throw new UncheckedException(message, null, CLIENT_ERROR_CODE.PRIMARY_SERVICE_NOT_ALLOWED);
		}

		final String message = "The map service " + configService.toString() + " is configured in the project " + authorizationContext.getProject().getTitle() 
				+ " but the user group " + authorizationContext.getUmGroupIdentifier() + " is not authorized to use it";
		// Other unauthorized services are only logged; the exception is built but not thrown, so
		// construction continues.
		new UncheckedException(message, null, LOG_ERROR_CODE.MAP_SERVICE_NOT_ALLOWED).log();
	}

	private static LayerRightsRegistry createLayerRights(IUserToken userToken, IGeoService autorizedService) {
		// The registry's layer rights come from the token, looked up by the authorized service's
		// name rather than the configured URL.
		LayerRightsRegistry newLayerRights = new LayerRightsRegistry(userToken.getLayers(autorizedService.getName()));

		IGeoQueryFilter globalFilters = autorizedService.getQueryFilter();
		// Global filter rights are set only when the service carries a query filter; otherwise the
		// registry has none.
		if (globalFilters != null) {
			newLayerRights.setGlobalFilterRights(new FilterLayerRights(globalFilters));
		}
		return newLayerRights;
	}

	private static List<IGeoService> fetchServices(IUserToken userToken) {

		List<IGeoService> authorizedServices;

		try {
			authorizedServices = userToken.getServices();	
		} catch (UserMgmtException e) {
			String message = String.format("Getting authorized services from UM failed: %s", e);
			Logs.AUTHORIZATION.error(message);
			
			// Logged and rethrown, so a user-management failure aborts the whole rights
			// computation.
			throw e;
		}
		return authorizedServices;
	}

	private static IGeoService findMatchingService(List<IGeoService> authorizedServices, MapService<?> configService) {
		// Check if the configService is in the intersection
		String allAuthorizedNames = authorizedServices.stream().map(current -> current.getName()).collect(Collectors.joining("\n"));
		Logs.GEOSERVER.debug("47511 :: looking up config (" + configService + ") in authorized services:\n" + allAuthorizedNames);
		for (IGeoService current : authorizedServices) {
			// The first authorized service that matches wins; later matches are ignored.
			if (configService.matchesService(current.getName())) {
				return current;
			}
		}
		return null;
	}

	/**
	 * With no context the list is empty; with a token only authorized services are listed; with no
	 * token all project services are listed.
	 */
	private static List<MapService<?>> selectLayers(GroupProject authorizationContext, IUserToken userToken, Map<MapService<?>, LayerRightsRegistry> authorizedServices) {
		if (authorizationContext == null) {
			return Collections.emptyList();
		} else if (userToken != null) {
			return layersOf(authorizedServices);
		} else {
			return allLayers(authorizationContext);
		}
	}

	private static List<MapService<?>> layersOf(Map<MapService<?>, LayerRightsRegistry> authorizedServices) {
		// A LinkedHashMap key set, so the configured service order is preserved.
		List<MapService<?>> tmp = new ArrayList<MapService<?>>(authorizedServices.keySet());
		// Both list builders return unmodifiable copies, so callers of getLayers cannot change the
		// service list.
		return Collections.unmodifiableList(tmp);
	}

	private static List<MapService<?>> allLayers(GroupProject authorizationContext) {
		List<MapService<?>> tmp = new ArrayList<MapService<?>>(authorizationContext.getProject().getMapServices());
		return Collections.unmodifiableList(tmp);
	}

	@SuppressWarnings("unchecked")
	public List<MapService<? extends ServiceMarker>> getLayers() {
		// The double cast reinterprets the same unmodifiable list without copying, and element
		// types are not checked at runtime.
		return (List<MapService<? extends ServiceMarker>>) (List<?>) this.services;
	}

	public Map<MapService<?>, LayerRightsRegistry> getLayerRights() {
		// Returns the internal map itself, which is the immutable empty map when there was no
		// token.
		return this.layerRights;
	}

	/** Same as {@link #getLayers()}: the map services of the group. */
	public List<MapService<?>> getServices() {
		// Unlike getLayers, this returns a new mutable copy that callers may change freely.
		return new java.util.ArrayList<>(getLayers());
	}

	/** The map services of the group (see {@link #getLayers()}), typed for the caller's service marker. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <E extends MapService> List<E> asList() {
		// Unchecked: a wrong E is not caught here and fails only when an element is used as E.
		return (List) getLayers();
	}

  /** Same as {@link #getServices()}. */
  public List<MapService<?>> getAll() {
    return getServices();
  }
}
