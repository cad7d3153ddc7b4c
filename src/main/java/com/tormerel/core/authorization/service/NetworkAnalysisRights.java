/*
 * Works out which network analysis services of a project a user may see, once, at construction.
 * Without a user token every network service of the project is kept. With a token, each project
 * service is matched by name against the services in the token. A matched service gets a
 * LayerRightsRegistry built from the token's layers. A service with no match is removed, logged,
 * and may get a warning in its error log. The result is stored as an unmodifiable list.
 */
package com.tormerel.core.authorization.service;

import at.co.synergis.usermgmt.itf.IGeoService;
import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.layerrights.LayerRightsRegistry;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.SimpleService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetworkAnalysisRights {

	/**
	 * Immutable after construction; getAnalysisServices and getServices both return this same
	 * unmodifiable list.
	 */
	private final List<SimpleService<?>> analysisServices;

	public NetworkAnalysisRights(Project project, String userGroupName, IUserToken userToken, TimedAction log) {
		this.analysisServices = resolveAnalysisServices(project, userGroupName, userToken, log);
	}

	public List<SimpleService<?>> getAnalysisServices() {
		return analysisServices;
	}

	private static List<SimpleService<?>> resolveAnalysisServices(Project project, String userGroupName,
			IUserToken userToken, TimedAction log) {
		List<SimpleService<?>> tmp;
		
		// A null token means no authorization applies, so the else branch keeps every service.
		if (userToken != null) {

			// Wenn es authorizations gibt, selektiere Dienste aus der Liste aller verfügbaren Dienste

			// Hole autorisierte und verfügbare Dienste ...
			List<IGeoService> authorizedServices = userToken.getServices();

			// Copying into a local list lets the iterator remove services without changing the
			// project's own list.
			List<SimpleService<?>> networkServices = new ArrayList<>(); 
			for (SimpleService<?> networkService : project.getNetworkServices()) {
				networkServices.add(networkService);
			}

			// The registries stored here are only used for their keys; the result keeps the
			// services and drops the rights.
			Map<SimpleService<?>, LayerRightsRegistry> authorizedAnalysisServices = new HashMap<>();
			List<SimpleService<?>> tmp2 = new ArrayList<SimpleService<?>>();

			// Prüfung der Dienste
			for (Iterator<SimpleService<?>> iterator = networkServices.iterator(); iterator.hasNext();) {
				SimpleService<?> configService = iterator.next();

				// Check if the configService is in the intersection
				String authorizedServiceName = findMatchingServiceName(authorizedServices, configService);
				// No matching name in the token means the service is removed through the iterator.
				if (authorizedServiceName == null) {
					removeUnauthorizedAnalysisService(log, project, authorizedServices, iterator, configService, userGroupName);
				} else {
					// Storing the rights
					authorizedAnalysisServices.put(configService, new LayerRightsRegistry(userToken.getLayers(authorizedServiceName)));
					// The message is built only when the timed log is enabled.
					if (log.isEnabled()) {
						log.addMessage("Get the layer rights on the network analysis service " + configService.getIdentifier());
					}
				}

			}

			// The order follows the HashMap's key order, not the order of the services in the
			// project.
			tmp2.addAll(authorizedAnalysisServices.keySet());

			tmp = Collections.unmodifiableList(tmp2);
		} else {
			// All services are visible
			List<SimpleService<?>> tmp2 = project.getNetworkServices();
			// Copies the project list first, so later changes to the project list do not show
			// through the wrapper.
			tmp = Collections.unmodifiableList(new ArrayList<SimpleService<?>>(tmp2));
		}
		return tmp;
	}

	/**
	 * Returns the name of the first token service that matchesService accepts, or null when none
	 * does.
	 */
	private static String findMatchingServiceName(List<IGeoService> authorizedServices, SimpleService<?> configService) {
		for (IGeoService current : authorizedServices) {
			if (configService.matchesService(current.getName())) {
				return current.getName();
			}
		}
		return null;
	}

	private static void removeUnauthorizedAnalysisService(TimedAction log, Project project,
			List<IGeoService> authorizedServices, Iterator<SimpleService<?>> iterator, SimpleService<?> configService,
			String userGroupName) {
		// Removes the service from the local copy that the caller is iterating over.
		iterator.remove();
		
		// Der Dienst ist nicht authorisiert und wird aus der verfügbaren Dienste entfernt
		// Der Benutzer kann über diesen Dienst keinen Datenzugriff haben!!

		final String REQUIRED_URL = configService.getUrl();

		StringBuilder msg = new StringBuilder("NA Service ").append(REQUIRED_URL).append(" not authorized.");

		List<String> allowedServices = new ArrayList<>(); 
		String serviceUrl = REQUIRED_URL;
		String wildcard = "?";
		// Only the part before the first '?' is kept. For example, a URL of a/b?x=1 becomes a/b,
		// and the prefix then becomes a/b?. A URL without '?' gets a '?' appended.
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
		if (!allowedServices.isEmpty()) {
			msg.append(" Authorized services: ").append(allowedServices);
			// The warning is added only once per service, even when resolution runs again.
			if (!configService.getErrorLog().hasWarning(LOG_ERROR_CODE.INTERNET_SERVICE_NOT_ALLOWED)) {
				configService.getErrorLog().addWarning(msg.toString(), null, LOG_ERROR_CODE.INTERNET_SERVICE_NOT_ALLOWED);
			}
		}

		log.addMessage(msg.toString());

		final String message = "The network analysis service " + configService.toString() + " is configured in the project " + project.getTitle() 
				+ " but the user with group membership " + userGroupName + " is not authorized to use it";
		// The exception is only logged, not thrown, so resolution goes on with the next service.
		new UncheckedException(message, null, LOG_ERROR_CODE.MAP_SERVICE_NOT_ALLOWED).log();
	}

	/** Same as {@link #getAnalysisServices()}. */
	public List<SimpleService<?>> getServices() {
		return getAnalysisServices();
	}
}
