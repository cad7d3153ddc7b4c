/*
 * Checks restriction and impedance attribute names against fixed ArcGIS Online route service
 * tables, for a validator bound to a NetworkAnalysisService. Restriction names map to their
 * parameter names, or to null when a restriction takes no parameter. A separate list marks which
 * impedances are time based. All lookups are exact and case-sensitive string matches, so spacing
 * and capitals such as "WEIGHT restriction" must match the keys as written.
 */
package com.tormerel.functions.geoserver.agsrest.routing;

import com.tormerel.comm.util.Objects;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class provides the RouteLayer attributes of ArcgisOnline (route.arcgis.com)
 */
public class ArcgisOnlineRouteLayer extends RoutingConfigValidator {

	/**
	 * NetworkAnalysisService.getJobId compares the endpoint host name to this exact value to
	 * choose this subclass over the plain RoutingConfigValidator.
	 */
	public static final String ROUTE_HOST = "route.arcgis.com";

	// ArcgisOnline generic impedance attributes
	private static final List<String> TRAVEL_UNITS =
			Collections.unmodifiableList(Arrays.asList("traveltime", "trucktraveltime", "walktime", "miles", "kilometers"));

	/**
	 * A subset of TRAVEL_UNITS: "miles" and "kilometers" are impedance attributes but not time
	 * attributes.
	 */
	private static final List<String> TIME_UNITS =
			Collections.unmodifiableList(Arrays.asList("traveltime", "trucktraveltime", "walktime"));

	// ArcgisOnline generic restriction attributes with parameter name
	private static final Map<String, List<String>> RESTRICTION_ATTRIBUTES = Collections.unmodifiableMap(new HashMap<String, List<String>>() {
		private static final long serialVersionUID = 1L;
		{
			// A null value marks a restriction that exists but takes no parameter, so
			// hasAttributeName is true for it and hasAttributeParameter is false for any
			// parameter.
			this.put("any hazmat prohibited", null);
			this.put("avoid carpool roads", null);
			this.put("avoid express lanes", null);
			this.put("avoid ferries", null);
			this.put("avoid gates", null);
			this.put("avoid limited access roads", null);
			this.put("avoid private roads", null);
			this.put("avoid toll roads", null);
			this.put("avoid unpaved roads", null);
			this.put("axle count restriction", Collections.unmodifiableList(Arrays.asList("number of axles")));
			this.put("driving a bus", null);
			this.put("driving a delivery vehicle", null);
			this.put("driving a taxi", null);
			this.put("driving a truck", null);
			this.put("driving an automobile", null);
			this.put("driving an emergency vehicle", null);
			this.put("height restriction", Collections.unmodifiableList(Arrays.asList("vehicle height (meters)")));
			// The parameter name ends with a space, and because matching is exact a caller must
			// pass it with that space.
			this.put("kingpin to rear axle length restriction",
					Collections.unmodifiableList(Arrays.asList("vehicle kingpin to rear axle length (meters) ")));
			this.put("length restriction", Collections.unmodifiableList(Arrays.asList("vehicle length (meters)")));
			this.put("preferred for pedestrians", null);
			this.put("riding a motorcycle", null);
			this.put("roads under construction prohibited", null);
			this.put("semi or tractor with one or more trailers prohibited", null);
			this.put("single axle vehicles prohibited", null);
			this.put("tandem axle vehicles prohibited", null);
			this.put("through traffic prohibited", null);
			this.put("truck with trailers restriction", Collections.unmodifiableList(Arrays.asList("number of trailers on truck")));
			this.put("use preferred hazmat routes", null);
			this.put("use preferred truck routes", null);
			this.put("walking", null);
			this.put("WEIGHT restriction", Collections.unmodifiableList(Arrays.asList("vehicle WEIGHT (kilograms)")));
			this.put("WEIGHT per axle restriction", Collections.unmodifiableList(Arrays.asList("vehicle WEIGHT per axle (kilograms)")));
			this.put("width restriction", Collections.unmodifiableList(Arrays.asList("vehicle width(meters)")));
		}
	});

	public ArcgisOnlineRouteLayer(NetworkAnalysisService service) {
		super(service);
	}

	@Override
	protected boolean hasAttributeName(String attributeName) {
		// containsKey is true for keys mapped to null, so restrictions that take no parameter also
		// count as known names.
		return RESTRICTION_ATTRIBUTES.containsKey(attributeName);
	}

	@Override
	protected boolean hasAttributeParameter(String attributeName, String parameterName) {
		// Stays false for unknown names and for restrictions mapped to null. For example, "height
		// restriction" with "vehicle height (meters)" gives true, while "avoid ferries" with any
		// parameter gives false.
		boolean result = false;
		List<String> parameters = RESTRICTION_ATTRIBUTES.get(attributeName);
		if (!Objects.isVoid(parameters)) {
			result = parameters.contains(parameterName);
		}
		return result;
	}

	@Override
	protected boolean isImpedanceAttribute(String attributeName) {
		return TRAVEL_UNITS.contains(attributeName);
	}

	@Override
	protected boolean isTimeAttribute(String attributeName) {
		// For example, "walktime" gives true here and in isImpedanceAttribute, while "miles" gives
		// true only in isImpedanceAttribute.
		return TIME_UNITS.contains(attributeName);
	}

}
