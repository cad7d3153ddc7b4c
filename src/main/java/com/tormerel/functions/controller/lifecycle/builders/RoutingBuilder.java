/*
 * Builds the routing settings bean sent to the client at initialisation. build delegates to
 * fillRouting, which stores the result of buildRouting on the handler's init response.
 * buildRouting yields a bean only when the routing tool is allowed, the project has a network
 * route config, the current user is authorized for the network service, and the route solver is
 * available, reloading it at most once. Geolocator flags on the bean come from the first project
 * geolocator config and the user's first geolocator-type query.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.ROUTING_Client;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.ProjectIdentifiable;
import com.tormerel.core.authorization.query.GeolocatorRegistry;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.INPUT_LIST_ADVANCED_GEOLOCATOR_Config;
import com.tormerel.core.config.project.NETWORK_ANALYSIS_ROUTE_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.SimpleService;
import com.tormerel.functions.geoserver.geolocator2.Geolocator;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorTypeQuery;
import com.tormerel.functions.geoserver.ops.RouteSolver;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.tool.ToolKind;

public class RoutingBuilder extends AbstractLifecycleBuilder<ROUTING_Client>
{
	public RoutingBuilder(GetInitHandler handler)
	{
		super(handler);
	}

	@Override
	public AGui5Bean build()
	{
		return fillRouting();
	}
	
	/**
	 * Writes the built bean, possibly null, into the init response; logDone runs even if building
	 * throws. The caller gets null back, so the bean reaches the client only through the init
	 * response.
	 */
	public ROUTING_Client fillRouting()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setROUTING(buildRouting());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	private ROUTING_Client buildRouting()
	{
		// A disallowed tool returns null before any project, geolocator or service lookup.
		if (!getHandler().getAuthorization().isToolAllowed(ToolKind.ROUTING))
		{
			return null;
		}
		ROUTING_Client routing = null;
		if (getHandler().getProject().getConfig(NETWORK_ANALYSIS_ROUTE_Config.class) != null)
		{
			routing = new ROUTING_Client();
		}
		if (routing != null)
		{
			// No geolocator access and no registry match both end up as null, which the else
			// branch turns into both flags false.
			Geolocator geolocator = getHandler().getAuthorization().getGeolocatorAccess().map(GeolocatorRegistry::findGeolocator).orElseGet(() -> null);
			if (geolocator != null)
			{
				routing.setHas_Geolocator(true);
				// copy from project
				GEOLOCATOR_Config[] configs = GroupProjectSession.requireGroupProject().getProject().getConfigs(GEOLOCATOR_Config.class);
				GEOLOCATOR_Config config = null;
				// Only the first config is used; suggestions are switched off when there is none
				// or it has no geolocator service.
				if (configs != null && configs.length > 0)
				{
					config = configs[0];
					if (config.getGEOLOCATOR_SERVICE() != null)
					{
						if (configs.length > 1)
						{
							ThrowableUtil.logWarn(Logs.CONFIG,
									"More than one Geolocator found. The first of the configured Geolocators is used.", null);
						}
						INPUT_LIST_ADVANCED_GEOLOCATOR_Config infoAutocompleterAndValidator = config.getGEOLOCATOR_SERVICE()
								.getINPUT_LIST_ADVANCED_GEOLOCATOR();
						if (infoAutocompleterAndValidator != null)
						{
							// Suggestions are on whenever the advanced input list config exists.
							final boolean completerActive = true;
							routing.setSupport_Geolocator_Suggestions(completerActive);
							if (infoAutocompleterAndValidator.getInput_List_Advanced_Tooltip() != null)
							{
								String input_List_Advanced_Tooltip = ResourceLookup
										.getDefaultValue(infoAutocompleterAndValidator.getInput_List_Advanced_Tooltip());
								routing.setSuggestions_Tooltip(input_List_Advanced_Tooltip);
							}
							routing.setSuggestions_Min_Length(infoAutocompleterAndValidator.getStart_Min_Length());
							routing.setSuggestions_Search_Timeout(infoAutocompleterAndValidator.getStart_Search_Timeout());
							SEARCHFIELD_Config searchfield = null;
							// only the first geolocator query of the user is used
							for (UserQuery q : SessionUsers.getCurrentOrThrow().getQueries())
							{
								if (q.getSource() instanceof GeolocatorTypeQuery)
								{
									UserStoredQuery storedQuery = q.getVisibleStoredQueries().get(0);
									routing.setSuggestions_Query_Id(storedQuery.getDefinition().getId());
									Syn_Equals syn_Equals = (Syn_Equals) storedQuery.getDefinition().getConditions().get(0);
									searchfield = (SEARCHFIELD_Config) syn_Equals.getRef_Searchfield();
									final String shapefileId = searchfield.getId_Searchfield().toString();
									routing.setSuggestions_Query_Id(shapefileId);
									break;
								}
							}
						}
						else
						{
							routing.setSupport_Geolocator_Suggestions(false);
						}
					}
					else
					{
						routing.setSupport_Geolocator_Suggestions(false);
					}
				}
				else
				{
					routing.setSupport_Geolocator_Suggestions(false);
				}
			}
			else
			{
				routing.setHas_Geolocator(false);
				routing.setSupport_Geolocator_Suggestions(false);
			}
		}
		// These checks run whatever the geolocator outcome, and any failure discards the bean.
		MapServiceGroup msc = MapServiceGroup.fromCurrentSession();
		RouteSolver route = msc.getExtractService().getRouteSolver();
		// Authorization is checked against the network service, while the warning names the route
		// solver's identifier.
		if (!isAuthorized(msc.getNetworkService()))
		{
			ThrowableUtil.logWarn(Logs.USERMANAGEMENT, "Routing is configured, but current user ('"
					+ (SessionUsers.getCurrent() == null ? null : SessionUsers.getCurrent().getIdentifier()) + "') is not allowed to use the network service '" + route.getIdentifier() + "'", null);
			return null;
		}
		// reload once if the network service is not available
		if (!route.getStatus().isAvailable())
		{
			try
			{
				route.reload();
			}
			catch (Exception e)
			{
				ThrowableUtil.logWarn(Logs.GEOSERVER, "reloading the network service failed: " + e, null);
			}
		}
		// The session's SSL-certificate error type is cleared before the final availability check.
		StatusTracker.getInstanceFromSession().clearErrorType(CLIENT_ERROR_CODE.SSL_CERTIFICATE_MIGHT_BE_MISSING);
		if (!route.getStatus().isAvailable())
		{
			ThrowableUtil.logWarn(Logs.GEOSERVER,
					"the Network Service ('" + route.getIdentifier() + "') is not available", null);
			return null;
		}
		return routing;
	}

	/**
	 * True only when a user is in the session and one of that user's authorized services is equal
	 * to the given service; with no user, or an empty service list, it returns false.
	 */
	private static boolean isAuthorized(SimpleService<?> service)
	{
		// no user in the session
		if (SessionUsers.getCurrent() == null)
		{
			return false;
		}
		for (ProjectIdentifiable ic : SessionUsers.getCurrentOrThrow().getAuthorizedServices())
		{
			if (ic.equals(service))
			{
				return true;
			}
		}
		return false;
	}
}
