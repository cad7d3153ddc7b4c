/*
 * Turns a client route request into a network-analysis solve and packs the result for the client.
 * handleRoute parses and checks the stops and reprojects them when the map and the routing service
 * disagree. It then merges routing-profile settings with client parameters into one
 * SolveParameters object. After the solve it checks the response shape, reads totals, extent,
 * directions and path geometry, and maps service messages onto client errors. The finished
 * ROUTE_Client is stored in the current subsession before it is set on the response, and the
 * private helpers translate config enums and look up client parameters.
 */
package com.tormerel.functions.controller.routing;

import com.tormerel.comm.beans.comm.Type_Kv;
import com.tormerel.comm.beans.comm.Type_Kvs;
import com.tormerel.comm.beans.esri.Enum_Language;
import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.comm.beans.esri.Type_Na_Directions;
import com.tormerel.comm.beans.netw.Enum_Directions_Length_Unit;
import com.tormerel.comm.beans.netw.Enum_Directions_Style_Name;
import com.tormerel.comm.beans.netw.Enum_RestrictUTurns;
import com.tormerel.comm.beans.netw.Type_Attribute_Parameter_Value;
import com.tormerel.comm.beans.netw.Type_Na_Message;
import com.tormerel.comm.beans.netw.Type_Response_Solve;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.GET_ROUTE_Client;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.ROUTE_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.json.JsonFieldKeyValuesUtil;
import com.tormerel.comm.util.CommBeansUtil;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.ROUTING_DIRECTIONS_Config;
import com.tormerel.core.config.project.ROUTING_PARAMETER_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.config.project.ROUTING_RESTRICTION_Config;
import com.tormerel.core.config.project.ROUTING_RESTRICT_U_TURNS_Config;
import com.tormerel.core.config.project.ROUTING_STOPS_OPTIONS_Config;
import com.tormerel.core.config.project.Routing_Directions_Length_Unit_List;
import com.tormerel.core.config.project.Routing_Restrict_U_Turns_List;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.ValueWrapper;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.GeoTransformation;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.SolveParameters;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.functions.viewconv.ExtentConverter;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.gui.builders2.RecordBuilder;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Calculates a route for the stops sent by the client.
 */
public class RouteHandler extends AbstractRequestHandler
{
	/**
	 * Attribute keys read from the solved route feature; the first two give the totals sent to the
	 * client, and EndTime is read only when a start time is configured.
	 */
	public static final String ATTR_TOTAL_TRAVEL_TIME = "Total_TravelTime";
	public static final String ATTR_TOTAL_KILOMETERS = "Total_Kilometers";
	public static final String ATTR_END_TIME = "EndTime";
	/**
	 * Length unit for directions when the profile has no directions section; it goes through
	 * toEsriLengthUnit just like a configured unit.
	 */
	public static final Routing_Directions_Length_Unit_List DEFAULT_LENGTH_UNIT = Routing_Directions_Length_Unit_List.KILOMETERS;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void process(Request request, RES_Client response)
	{
		// the request is expected to be a route request
		handleRoute((GET_ROUTE_Client)request, response);
	}

	/**
	 * This methode will do the heavy lifting to take the input parameters from
	 * the client, process them using the map server (typically generating some
	 * in-memory objects as result) and set the result for later use(s) into the
	 * current subsession.
	 *
	 * @param client
	 *            The client request data.
	 * @param response
	 *            The server side response object.
	 */
	public void handleRoute(GET_ROUTE_Client client, RES_Client response)
	{
		// Progress messages below are collected on this timed action, which try-with-resources
		// closes on normal return and on exceptions alike.
		try (TimedAction a = new TimedAction("HandlerRoute, processing...", Logs.GEOSERVER))
		{
			final Project project = GroupProjectSession.requireGroupProject().markStarted();
			final MapServiceGroup serverFacade = MapServiceGroup.fromCurrentSession();

			// Get the routing profile instance belonging to the profile id sent by the client
			ROUTING_PROFILE_Config rProfileConfig = project.getRoutingProfile(client.getProfile());
			// A missing profile (null) is allowed; every later profile-dependent block then keeps
			// its defaults.
			if (rProfileConfig != null && Logs.GEOSERVER.isDebugEnabled())
			{
				a.addMessage(String.format("Routing profile: %s", rProfileConfig.getDisplayName()));
			}

			// Extract the stop-options from the client parameters, which overrule (if set) the config settings
			boolean findBestSequence = resolveStopOption(client.getPARAMETERS(), rProfileConfig, RoutingOption.OPTION_FIND_BEST_SEQUENCE);
			boolean preserveFirstStop = resolveStopOption(client.getPARAMETERS(), rProfileConfig, RoutingOption.OPTION_PRESERVE_FIRST_STOP);
			boolean preserveLastStop = resolveStopOption(client.getPARAMETERS(), rProfileConfig, RoutingOption.OPTION_PRESERVE_LAST_STOP);
			boolean returnToFirstStop = resolveStopOption(client.getPARAMETERS(), rProfileConfig, RoutingOption.OPTION_RETURN_TO_FIRST_STOP);

			// Get the labels for the stops for later usage (labeling)
			List<String> stopLabelList = Arrays.asList(client.getStop_Labels().split(";"));

			if (Logs.GEOSERVER.isDebugEnabled())
			{
				a.addMessage(String.format("Routing options: " + "findBestSequence: %b, " + "preserveFirstStop: %b, preserveLastStop: %b, returnToFirstStop: %b", findBestSequence, preserveFirstStop, preserveLastStop,
						returnToFirstStop));
				a.addMessage("Stop labels: " + StringUtils.join(stopLabelList, ";"));
			}

			// Get the spatial reference
			final ISpatialReference sr = serverFacade.getSpatialReference();

			IPointColl stopPoints = null;
			int countStops = 0;

			// Stops are parsed only when present and non-void; otherwise countStops stays 0 and
			// the next check rejects the request.
			if ((client.getStops() != null) && !Objects.isVoid(client.getStops().getGeometry()))
			{
				stopPoints = PointColl.parseCommGeometry(client.getStops(), false, false, false, sr, RequestContext.getInstance());
				countStops = stopPoints.getPointCount();
			}

			// For example, a single stop gives countStops 1, and the request fails here with
			// NA_SOLVE_TOO_FEW_STOPS.
			if (countStops < 2)
			{
				throw ThrowableUtil.clientException(
					"Only " + countStops + " stops are present, but at least two stops are required to calculate a route.",
					null,
					CLIENT_ERROR_CODE.NA_SOLVE_TOO_FEW_STOPS);
			}

			// Labels come from splitting Stop_Labels on ';', one per stop in order. "A;B;C" with
			// three points passes, while "A;B" with three points fails; String.split drops
			// trailing empty strings, so "A;B;" also counts as two.
			if (countStops != stopLabelList.size())
			{
				throw ThrowableUtil.clientException(
					"Number of stops () and number of stop labels does not match. Aborting...",
					null,
					CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT);
			}

			// Stays null when the map and service spatial references are compatible, and then no
			// stops spatial reference is set on the solve parameters.
			ISpatialReference esriStopSR = null;
			SolveParameters solveParams = new SolveParameters();

			// The stops were parsed in the map session's reference sr and are compared here with
			// the reference configured on the routing service connection.
			if (!SpatialReferenceRegistry.isCompatible(sr, serverFacade.getExtractService().getConnection().getConfig().getSpatialReference()))
			{
				final ProjectionTransformation prot = serverFacade.getResolver().findTransformation(TrackerFactory.create(project.getTitle()));

				// With a usable transformation, the points are projected into the service
				// reference and tagged with it. Without one, they are sent untransformed but
				// tagged with the map reference.
				if ((prot != null) && (prot.getTransformation() != null))
				{
					final GeoTransformation.TransformDirection transfDir = prot.getDirection(sr, GeoTransformation.TransformDirection.FORWARD);
					stopPoints = serverFacade.getLayerQueries().transform(prot, transfDir, stopPoints);
					esriStopSR = serverFacade.getExtractService().getConnection().getConfig().getSpatialReference();
					solveParams.setStopsSpatialReference(esriStopSR);
				}
				else
				{
					esriStopSR = serverFacade.getSpatialReference();
					solveParams.setStopsSpatialReference(esriStopSR);
				}

				a.addMessage("Spatial references, set!");
			}

			// Create stop features service parameter
			List<Feature> stopFeatures = new ArrayList<Feature>();
			// Index into stopLabelList; the count check above guarantees one label for each
			// iterated point.
			int i = 0;

			for (Iterator<ICoordinate> it = stopPoints.getPointCollIterator(); it.hasNext();)
			{
				Feature feature = new Feature();
				feature.setAttributes(new Type_Kvs());
				feature.setGeometry(
					GeometryRestUtil.toGeometry(esriStopSR, PointCollPoint.singlepart(it.next(), esriStopSR)));
				CommBeansUtil.addAttributeToFeature(feature, "Name", stopLabelList.get(i));
				stopFeatures.add(feature);
				i++;
			}

			// A round trip is expressed by appending the first stop feature again, so A,B,C
			// becomes A,B,C,A; the same Feature object is reused, and this list is later passed
			// when building invalid-stop messages.
			if (returnToFirstStop)
			{
				stopFeatures.add(stopFeatures.get(0));
			}

			a.addMessage("Stop features, created!");

			// When the sequence is optimized for a round trip, both ends are pinned, overriding
			// whatever was resolved for preserveFirstStop and preserveLastStop.
			if (findBestSequence && returnToFirstStop)
			{
				preserveFirstStop = true;
				preserveLastStop = true;
			}

			// Get the language, English is used if the user language is not available for routing
			Enum_Language language = Enum_Language.EN;

			// Any failure to map the user language onto Enum_Language is logged at debug level and
			// leaves EN in place.
			try
			{
				language = Enum_Language.fromValue(String.valueOf(
					InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()));
			}
			catch (Exception e)
			{
				ThrowableUtil.logAt(Logs.CLIENT, "The language '"
						+ InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage()
						+ "' is not available for routing. The direction will be given in Engish instead.",
					e,
					ELogLevel.DEBUG);
			}

			if (Logs.GEOSERVER.isDebugEnabled())
			{
				a.addMessage(String.format("Directions language: %s, resolved!", language.name()));
			}

			// Defaults used when the profile has no directions section: directions on, no time
			// attribute, kilometres and no start time.
			boolean returnDirections = true;
			String directionsTimeAttribute = null;
			Enum_Directions_Length_Unit unit = toEsriLengthUnit(DEFAULT_LENGTH_UNIT);
			Long startTime = null;

			// Handles the project specific routing configuration
			if ((rProfileConfig != null) && (rProfileConfig.getROUTING_DIRECTIONS() != null))
			{
				ROUTING_DIRECTIONS_Config rDirConfig = rProfileConfig.getROUTING_DIRECTIONS();
				returnDirections = rDirConfig.isReturnDirections();
				directionsTimeAttribute = rDirConfig.getDirectionsTimeAttributeName();
				unit = toEsriLengthUnit(rDirConfig.getDirectionsLengthUnits());

				// The start time is parsed only when configured and stays null otherwise, which
				// later skips EndTime parsing and the start and end times in the result.
				if (!Objects.isVoid(rDirConfig.getStartTime()))
				{
					startTime = DateUtil.parseTimeOfDay(rDirConfig.getStartTime());
				}

				if (Logs.GEOSERVER.isDebugEnabled())
				{
					a.addMessage(String.format("Return directions: %b, configured!", returnDirections));
				}
			}

			// Left null when not configured, and setRestrictUTurns then receives null.
			Enum_RestrictUTurns restrictUTurns = null;

			// Handles the project specific routing configuration
			if ((rProfileConfig != null) && (rProfileConfig.getROUTING_RESTRICT_U_TURNS() != null))
			{
				ROUTING_RESTRICT_U_TURNS_Config rtConfig = rProfileConfig.getROUTING_RESTRICT_U_TURNS();

				if (rtConfig.getRestrictUTurns() != null)
				{
					restrictUTurns = toEsriRestrictUTurns(rtConfig.getRestrictUTurns());
				}
			}

			boolean useHier = false;

			if ((rProfileConfig != null) && (rProfileConfig.getROUTING_HIERARCHY() != null))
			{
				useHier = rProfileConfig.getROUTING_HIERARCHY().isUseHierarchy();

				if (Logs.GEOSERVER.isDebugEnabled())
				{
					a.addMessage(String.format("Using hierarchy: %b, configured!", useHier));
				}
			}

			// Parse the routing restriction(s)
			StringBuilder strbRestriction = new StringBuilder();
			List<Type_Attribute_Parameter_Value> attrParamValues = new ArrayList<Type_Attribute_Parameter_Value>();

			// Handles the project specific routing configuration
			if ((rProfileConfig != null) && (rProfileConfig.getROUTING_RESTRICTIONS() != null))
			{
				// Each restriction attribute name is appended to strbRestriction through
				// StringUtil.appendToSb, and each of its parameters becomes one
				// attribute-parameter value.
				for (ROUTING_RESTRICTION_Config rConfig : rProfileConfig.getROUTING_RESTRICTIONS().getROUTING_RESTRICTIONS())
				{
					String attrName = rConfig.getRestrictionAttributeName();
					StringUtil.appendToSb(strbRestriction, attrName);

					if (rConfig.getROUTING_PARAMETERS() != null)
					{
						for (ROUTING_PARAMETER_Config pConfig : rConfig.getROUTING_PARAMETERS().getROUTING_PARAMETERS())
						{
							String pName = pConfig.getName();
							// Override with value from client request if set
							Optional<String> v = findRestrictionParameter(client.getPARAMETERS(), attrName, pName);
							String value = v.orElseGet(() -> pConfig.getDefault_Value());

							Type_Attribute_Parameter_Value paramValue = new Type_Attribute_Parameter_Value();
							paramValue.setAttributeName(attrName);
							paramValue.setParameterName(pName);
							paramValue.setValue(value);
							attrParamValues.add(paramValue);
						}
					}
				}

				if (Logs.GEOSERVER.isDebugEnabled())
				{
					a.addMessage(String.format("Routing restrictions: %s, configured!", strbRestriction.toString()));
				}
			}

			String impedance = null;

			// Handles the project specific routing configuration
			if ((rProfileConfig != null) && (rProfileConfig.getROUTING_IMPEDANCE() != null))
			{
				impedance = rProfileConfig.getROUTING_IMPEDANCE().getImpedanceAttributeName();

				if (Logs.GEOSERVER.isDebugEnabled())
				{
					a.addMessage(String.format("Routing impedance: %s, configured!", impedance));
				}
			}

			// All collected settings are applied here in one place; for round trips the features
			// must already contain the closing stop.
			solveParams.setFeatures(stopFeatures);
			// Results are requested in the map session's reference, the same sr that is later
			// passed to RecordBuilder for the directions data.
			solveParams.setOutSpatialReference(serverFacade.getSpatialReference());
			solveParams.setImpedanceAttributeName(impedance);
			solveParams.setRestrictionAttributeNames(strbRestriction.toString());
			solveParams.setAttributeParameterValues(attrParamValues);
			solveParams.setRestrictUTurns(restrictUTurns);
			solveParams.setUseHierarchy(useHier);
			solveParams.setReturnDirections(returnDirections);
			solveParams.setDirectionsLanguage(language);
			solveParams.setDirectionsStyleName(Enum_Directions_Style_Name.NA___DESKTOP);
			solveParams.setFindBestSequence(findBestSequence);
			solveParams.setPreserveFirstStop(preserveFirstStop);
			solveParams.setPreserveLastStop(preserveLastStop);
			solveParams.setStartTime(startTime);
			// Fetched startTime (if any) is in UTC
			solveParams.setStartTimeIsUtc(true);
			solveParams.setDirectionsTimeAttributeName(directionsTimeAttribute);
			solveParams.setDirectionsLengthUnits(unit);

			a.addMessage("Solving...");

			Type_Response_Solve solveResult = serverFacade.getExtractService().solve(solveParams);
			a.addMessage("Solving, done!");

			ROUTE_Client returnRoute = new ROUTE_Client();

			Type_Na_Directions result = null;

			// The directions list may be absent; it is then skipped, and the totals can only come
			// from the route feature attributes.
			if (solveResult.getDirections() != null)
			{
				int countIgnores = solveResult.getDirections().size();

				// More than one directions entry is rejected, exactly one fills the extent and the
				// directions data, and zero leaves result null.
				if (countIgnores > 1)
				{
					throw ThrowableUtil.clientExceptionWithParam(
						"Only 0 or 1 'directions' node was expected, instead " + countIgnores
								+ " were present which cannot be correct. Aborting...",
						null,
						CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT,
						client.getStop_Labels());
				}
				else if (countIgnores == 1)
				{
					result = solveResult.getDirections().get(0);

					// to calculate the route extent
					final Optional<EnvelopeSyn> enveloper = GeometryRestUtil
						.toEnvelopeSyn(result.getSummary().getEnvelope());
					// A summary envelope that cannot be converted aborts with NA_SOLVE_NO_RESULT,
					// because the route extent is built from it.
					if (!enveloper.isPresent())
					{
						throw ThrowableUtil.clientException("Invalid rout extent. Aborting...", null, CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT);
					}
					returnRoute.setROUTE_EXTENT(ExtentConverter.toExtent(enveloper.get()));
					returnRoute.setData(RecordBuilder.buildDirectionsData(stopLabelList, result, sr));
					a.addMessage("Directions, features for client prepared!");
				}
			}

			int countFeatures = 0;

			// A null feature set and any count other than one both end the request here; this
			// check sits outside the try below, so its error is not remapped.
			if (solveResult.getRoutes().getFeatures() != null)
			{
				countFeatures = solveResult.getRoutes().getFeatures().getFeatures().size();
			}

			if (countFeatures != 1)
			{
				throw ThrowableUtil.clientExceptionWithParam(
					"Exactly one 'features' node was expected, instead " + countFeatures
							+ " were present which cannot be correct. Aborting...",
					null,
					CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT,
					client.getStop_Labels());
			}

			// Inside this block, an UncheckedException coded NA_SOLVE_NO_RESULT passes through
			// unchanged; any other code becomes an NA_SOLVE_NO_RESULT exception listing the
			// invalid stops derived from its message.
			try
			{
				Feature feature = solveResult.getRoutes().getFeatures().getFeatures().get(0);

				String driveTime = null;
				String length = null;
				Long endTime = null;

				a.addMessage("Drive times, lengths, parsing the results...");

				// All attributes are scanned, so if a key occurs more than once, its last
				// occurrence wins.
				for (Type_Kv item : feature.getAttributes().getKvs())
				{
					if (item.getKey().equals(ATTR_TOTAL_TRAVEL_TIME))
					{
						driveTime = JsonFieldKeyValuesUtil.parseValueAsString(item.getValue());
					}

					if (item.getKey().equals(ATTR_TOTAL_KILOMETERS))
					{
						length = JsonFieldKeyValuesUtil.parseValueAsString(item.getValue());
					}

					// EndTime is read only when a start time was configured, and its parsed value
					// is cast to Long.
					if (item.getKey().equals(ATTR_END_TIME)
							&& (startTime != null))
					{
						endTime = (Long)JsonFieldKeyValuesUtil.parseValue(item.getValue());
					}
				}

				// Fallback when the route feature lacks Total_TravelTime or Total_Kilometers; both
				// fallbacks need exactly one directions entry with a summary.
				if (StringUtil.isNullExtended(driveTime) && (result != null) && (result.getSummary() != null))
				{
					driveTime = String.valueOf(result.getSummary().getTotalDriveTime());
				}

				if (StringUtil.isNullExtended(length) && (result != null) && (result.getSummary() != null))
				{
					length = String.valueOf(result.getSummary().getTotalLength());
				}

				returnRoute.setTotalDriveTime(driveTime);
				returnRoute.setTotalLength(length);
				// The label follows the unit that was passed to the solve, whether configured or
				// the default.
				returnRoute.setLengthUnit(getLengthUnitLabel(unit));

				// Times are shown only when both are known; without a configured start time
				// endTime is never read, so neither is set.
				if ((startTime != null) && (endTime != null))
				{
					// these times are in UTC!
					returnRoute.setStartTime(DateUtil.formatTimeOfDay(startTime));
					returnRoute.setEndTime(DateUtil.formatTimeOfDay(endTime));
				}

				a.addMessage("Drive times, lengths, parsed!");

				IPointColl path = GeometryRestUtil.toPointColl(feature.getGeometry());

				// Only a polyline path is accepted; any other geometry aborts with
				// NA_SOLVE_NO_RESULT, which the catch below rethrows unchanged.
				if ((path instanceof IPointCollPolyline) == false)
				{
					throw ThrowableUtil.clientExceptionWithParam(
						"The solve procedure of the Network Service must not produce any other geometry than a path (i.e. polygon). Aborting...",
						null,
						CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT,
						client.getStop_Labels());
				}

				GEOMETRY pathGeom = new GEOMETRY();
				// The path is sent as a full coordinate string, and its shape type is mapped
				// through ShapeType.commTypeOf.
				pathGeom.setGeometry(path.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
				pathGeom.setType(ShapeType.commTypeOf(path.getPointCollType()));
				returnRoute.setPath(pathGeom);
				a.addMessage("Route geometry, set!");

				// Service messages are joined into one text and scanned twice: once for skipped
				// stops and once for ignored restriction attributes.
				if (solveResult.getMessages() != null)
				{
					StringBuilder strbMessages = joinMessages(solveResult);
					String invalidStops = NetworkAnalysisService
						.buildInvalidStopsMessage(strbMessages.toString(), stopFeatures, false);

					if (!Objects.isVoid(invalidStops))
					{
						// This exception is built and passed to displayOnClient but not thrown, so
						// the route is still returned.
						ThrowableUtil.clientExceptionWithParam(
							"The following stops are invalid and have been skipped: " + invalidStops,
							null,
							CLIENT_ERROR_CODE.NA_SOLVE_SKIPPED_STOPS,
							invalidStops)
							.displayOnClient();
					}

					String failedRestrictions = NetworkAnalysisService.extractIgnoredAttributes(strbMessages.toString());

					if (!Objects.isVoid(failedRestrictions))
					{
						throw ThrowableUtil.clientException(
							"Route calculation result contained failed restriction: " + failedRestrictions + " . Aborting...",
							(Throwable)null,
							CLIENT_ERROR_CODE.INVALID_RESPONSE);
					}

					a.addMessage("Result messages, analyzed!");
				}

				// Set the directions service parameters
				if ((rProfileConfig != null) && (rProfileConfig.getROUTING_DIRECTIONS() != null))
				{
					returnRoute.setOfferPdfExport(rProfileConfig.getROUTING_DIRECTIONS().isOfferPdfExport());
					returnRoute.setIncludeDriveTime(rProfileConfig.getROUTING_DIRECTIONS().isIncludeDriveTimes());
					returnRoute.setProfileId(rProfileConfig.getRouting_Profile_Id());
				}
				else
				{
					returnRoute.setOfferPdfExport(true);
					returnRoute.setIncludeDriveTime(true);
					returnRoute.setProfileId(null);
				}
			}
			catch (UncheckedException e)
			{
				// NA_SOLVE_NO_RESULT errors raised above already carry the stop labels, so they
				// are rethrown as they are.
				if (e.getCode() == CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT)
				{
					throw e;
				}
				else
				{
					// For other errors, the exception message is scanned for stops against the
					// same stopFeatures sent to the service, passing true where the solve-message
					// scan passes false.
					final String invalidStops = NetworkAnalysisService
						.buildInvalidStopsMessage(e.getMessage(), stopFeatures, true);
					throw ThrowableUtil.clientExceptionWithParam(
						"Route could not be calculated for the given stops: " + invalidStops,
						(Throwable)null,
						CLIENT_ERROR_CODE.NA_SOLVE_NO_RESULT,
						invalidStops);
				}
			}

			// Store the result into current session
			SubsessionManager.setAttribute(SessionAttribute.ID.ROUTE_DIRECTIONS, new ValueWrapper(returnRoute));
			// Records the profile id for logging, or an empty string when no profile was found.
			LogContext.setValue(LogContextKey.RESOURCE, rProfileConfig != null ? rProfileConfig.getRouting_Profile_Id() : "");

			a.addMessage("Route result (directions), set in current session!");
			// The route is set on the response only after it has been stored in the subsession.
			response.setROUTE(returnRoute);
			a.addMessage("Done!");
		}
	}

	/**
	 * Joins all message descriptions with single spaces, so descriptions "A" and "B" give "A B";
	 * an empty list gives an empty builder.
	 */
	private static StringBuilder joinMessages(final Type_Response_Solve solveResult)
	{
		final StringBuilder strbMessages = new StringBuilder();

		for (Type_Na_Message item : solveResult.getMessages())
		{
			if (strbMessages.length() > 0)
			{
				strbMessages.append(" ");
			}

			strbMessages.append(item.getDescription());
		}

		return strbMessages;
	}

	/**
	 * The config value comes first and defaults to false when a sub-option is missing or not TRUE;
	 * a client parameter then overrides it. Client parameters are consulted only when the profile
	 * exists and has non-void stop options, so without them every option resolves to false
	 * whatever the request says.
	 */
	private static boolean resolveStopOption(List<PARAMETER_Client> parameters
		, ROUTING_PROFILE_Config rProfileConfig
		, RoutingOption option)
	{
		boolean result = false;
		Boolean optionValueClient = null;

		if ((rProfileConfig != null) && (!Objects.isVoid(rProfileConfig.getROUTING_STOPS_OPTIONS())))
		{
			ROUTING_STOPS_OPTIONS_Config optionsConfig = rProfileConfig.getROUTING_STOPS_OPTIONS();

			switch (option)
			{
			case OPTION_FIND_BEST_SEQUENCE:
				if (!Objects.isVoid(optionsConfig.getROUTING_STOPS_OPTIONS_SEQUENCE()))
				{
					// Boolean.TRUE.equals treats a null flag as false.
					result = Boolean.TRUE.equals(optionsConfig.getROUTING_STOPS_OPTIONS_SEQUENCE().isFindBestSequence());
				}
				break;
			case OPTION_PRESERVE_FIRST_STOP:
				if (!Objects.isVoid(optionsConfig.getROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP()))
				{
					result = Boolean.TRUE.equals(optionsConfig.getROUTING_STOPS_OPTIONS_PRESERVE_FIRST_STOP().isPreserveFirstStop());
				}
				break;
			case OPTION_PRESERVE_LAST_STOP:
				if (!Objects.isVoid(optionsConfig.getROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP()))
				{
					result = Boolean.TRUE.equals(optionsConfig.getROUTING_STOPS_OPTIONS_PRESERVE_LAST_STOP().isPreserveLastStop());
				}
				break;
			case OPTION_RETURN_TO_FIRST_STOP:
				if (!Objects.isVoid(optionsConfig.getROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP()))
				{
					result = Boolean.TRUE.equals(optionsConfig.getROUTING_STOPS_OPTIONS_RETURN_TO_FIRST_STOP().isReturnToFirstStop());
				}
				break;
			// Never reached for the four current constants; with assertions disabled, an unhandled
			// constant keeps false unless the client value overrides it.
			default:
				assert false : "Unexpected routing option id " + option.toString();
				break;
			}

			// apply client options, override the config option
			optionValueClient = resolveBooleanParameter(parameters, option.getOptionName());
		}

		// A client value overrides the config value whether it is true or false; only an absent or
		// void value keeps the config value.
		if (!Objects.isVoid(optionValueClient))
		{
			return optionValueClient;
		}
		else
		{
			return result;
		}
	}

	/**
	 * The value of the last parameter with this exact name is used. If it is void, null is
	 * returned; otherwise Boolean.parseBoolean decides, so "TRUE" gives true and "yes" or "1" give
	 * false.
	 */
	private static Boolean resolveBooleanParameter(List<PARAMETER_Client> parameters, String parameter)
	{
		String val = null;

		for (PARAMETER_Client item : parameters)
		{
			if (item.getName().equals(parameter))
			{
				val = item.getValue();
			}
		}

		if (Objects.isVoid(val))
		{
			return null;
		}

		if (Boolean.TRUE.equals(Boolean.parseBoolean(val)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the first client parameter whose name splits on '@' into exactly two parts equal to
	 * attributeName and parameterName. Names like "Height", "a@b@c" or "a@" do not split that way
	 * and are ignored, and nothing matches when parameterName is void.
	 */
	private static Optional<String> findRestrictionParameter(List<PARAMETER_Client> parameters
		, String attributeName
		, String parameterName)
	{
		for (PARAMETER_Client param : parameters)
		{
			if (Objects.isVoid(parameterName) == false)
			{
				// client parameter names have the form "attribute@parameter"
				final String[] parts = param.getName().split("@");

				if ((parts.length == 2) && parts[0].equals(attributeName) && parts[1].equals(parameterName))
				{
					return Optional.of(param.getValue());
				}
			}
		}

		return Optional.empty();
	}

	/**
	 * Maps the config unit one to one onto the service unit; any unhandled constant throws an
	 * unchecked exception.
	 */
	private static Enum_Directions_Length_Unit toEsriLengthUnit(Routing_Directions_Length_Unit_List unitType)
	{
		switch (unitType)
		{
		case KILOMETERS:
			return Enum_Directions_Length_Unit.ESRI_NAU_KILOMETERS;
		case METERS:
			return Enum_Directions_Length_Unit.ESRI_NAU_METERS;
		case MILES:
			return Enum_Directions_Length_Unit.ESRI_NAU_MILES;
		case FEET:
			return Enum_Directions_Length_Unit.ESRI_NAU_FEET;
		default:
			throw ThrowableUtil.uncheckedException("not supported routing directions length unit type (" + unitType + ") ", (Throwable)null);
		}
	}

	/**
	 * Translates a short unit label key into the client language resolved from the current
	 * session; when there is no session, null is passed as the client. Every case that does not
	 * throw sets a key, so the translate branch is taken.
	 */
	public static String getLengthUnitLabel(Enum_Directions_Length_Unit unitType)
	{
		String key;

		switch (unitType)
		{
		case ESRI_NAU_KILOMETERS:
			key = "UNITS.KILOMETER.SHORT";
			break;
		case ESRI_NAU_METERS:
			key = "UNITS.METER.SHORT";
			break;
		case ESRI_NAU_MILES:
			key = "UNITS.MILE_I18.SHORT";
			break;
		case ESRI_NAU_FEET:
			key = "UNITS.FOOT_I18.SHORT";
			break;
		default:
			throw ThrowableUtil.uncheckedException("not supported routing directions length unit type (" + unitType + ") ", (Throwable)null);
		}

		final WebSession session = SubsessionManager.getCurrent();

		return !Objects.isVoid(key)
				? LocalizedMessages.getInstance().translate(
					InjectorHolder.getInjector().getInstance(LanguageResolver.class)
						.resolveClientLanguage(session, session != null ? session.getClient() : null),
					key,
					true)
				: null;
	}

	/**
	 * Maps the configured U-turn policy one to one onto the service enum; any unhandled constant
	 * throws an unchecked exception.
	 */
	private static Enum_RestrictUTurns toEsriRestrictUTurns(Routing_Restrict_U_Turns_List type)
	{
		switch (type)
		{
		case ALLOW___BACKTRACK:
			return Enum_RestrictUTurns.ESRI_NFSB_ALLOW_BACKTRACK;
		case DEAD___ENDS___AND___INTERSECTIONS:
			return Enum_RestrictUTurns.ESRI_NFSB_AT_DEAD_ENDS_AND_INTERSECTIONS;
		case AT___DEAD___ENDS___ONLY:
			return Enum_RestrictUTurns.ESRI_NFSB_AT_DEAD_ENDS_ONLY;
		case NO___BACKTRACK:
			return Enum_RestrictUTurns.ESRI_NFSB_NO_BACKTRACK;
		default:
			throw ThrowableUtil.uncheckedException("not supported routing restrict u-turns type (" + type + ") ", (Throwable)null);
		}
	}

	/**
	 * Routing option enumeration with the client parameter name.
	 */
	private static enum RoutingOption
	{
		/**
		 * These strings are the exact client parameter names that resolveBooleanParameter looks up
		 * for each option.
		 */
		OPTION_FIND_BEST_SEQUENCE("findBestSequence"),
		OPTION_PRESERVE_FIRST_STOP("preserveFirstStop"),
		OPTION_PRESERVE_LAST_STOP("preserveLastStop"),
		OPTION_RETURN_TO_FIRST_STOP("returnToFirstStop");

		private final String optionName;

		/**
		 * Hidden constructor to create the enumeration.
		 * 
		 * @param name
		 *            The option name used as client parameter name.
		 */
		private RoutingOption(String name)
		{
			optionName = name;
		}

		/**
		 * @return The option name used as client parameter name.
		 */
		public String getOptionName()
		{
			return optionName;
		}
	}
}
