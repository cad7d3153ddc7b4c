/*
 * Checks a routing profile configuration against the route layer description that one network
 * service reports. The constructor fetches that description through RouteLayerTask and keeps it.
 * Every validate method then reads the stored response and adds one message per problem to a
 * StringBuilder the caller passes in, so a single pass collects all errors. Names are lower-cased
 * with Locale.ENGLISH on both sides before they are compared. Impedance and time attributes are
 * matched against candidate fields of the service's Stops class. Restriction names and parameters
 * are matched against the service's attribute parameter values.
 */
package com.tormerel.functions.geoserver.agsrest.routing;

import com.lowagie.text.Image;
import com.tormerel.comm.beans.comm.Type_Spatial_Reference;
import com.tormerel.comm.beans.netw.Field;
import com.tormerel.comm.beans.netw.NetworkClass;
import com.tormerel.comm.beans.netw.Type_Attribute_Parameter_Value;
import com.tormerel.comm.beans.netw.Type_Response_Route_Layer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.ROUTING_DIRECTIONS_Config;
import com.tormerel.core.config.project.ROUTING_PARAMETER_Config;
import com.tormerel.core.config.project.ROUTING_PROFILE_Config;
import com.tormerel.core.config.project.ROUTING_RESTRICTION_Config;
import com.tormerel.core.config.project.Routing_Parameter_Control_Type_List;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.routing.tasks.RouteLayerTask;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class RoutingConfigValidator implements ISpatialReferenceAware {

	/**
	 * Matched against the network class name case-insensitively, with equalsIgnoreCase.
	 */
	private static String stopsClassName = "Stops";
	/**
	 * Matched with startsWith, which is case-sensitive, so a field named "attr_x" is not
	 * inspected.
	 */
	private static String attributePrefix = "Attr_";

	/**
	 * Set once in the constructor and read by every lookup below, so validation reflects the
	 * service as it was when this validator was built.
	 */
	private final Type_Response_Route_Layer routeLayerResponse;
	private final ISpatialReference spatialReference;

	/**
	 * Makes a remote call while it is being constructed, so building a validator costs one round
	 * trip to the service.
	 */
	public RoutingConfigValidator(NetworkAnalysisService service) {

		if (service == null) {
			throw new IllegalArgumentException("Network service is null, Route layer object can not be created!");
		}

		RouteLayerTask routeLayerTask = new RouteLayerTask(service);
		routeLayerTask.execute();
		routeLayerResponse = routeLayerTask.getRouteLayerResponse();
		// When the service reports no output spatial reference, an empty Type_Spatial_Reference is
		// wrapped instead, so getSpatialReference returns a non-null value in both cases.
		if (routeLayerResponse.getOutputSpatialReference() != null) {
			spatialReference = new UnknownSpatialReference(routeLayerResponse.getOutputSpatialReference());
		} else {
			spatialReference = new UnknownSpatialReference(new Type_Spatial_Reference());
		}
	}

	@Override
	public ISpatialReference getSpatialReference() {
		return spatialReference;
	}

	/**
	 * Does nothing when the profile has no Impedance element.
	 */
	public void validateImpedance(StringBuilder rtn, ROUTING_PROFILE_Config config) {
		if (config.getROUTING_IMPEDANCE() != null) {
			// The name is lower-cased before isImpedanceAttribute is called, because that method
			// lower-cases only the service's candidates. For example, "TravelTime" becomes
			// "traveltime" and matches a candidate "TRAVELTIME".
			String impedanceAttributeName = config.getROUTING_IMPEDANCE().getImpedanceAttributeName();
			// Compare as lowerCase (return values and config)
			boolean match = isImpedanceAttribute(impedanceAttributeName.toLowerCase(Locale.ENGLISH));
			if (!match) {
				StringUtil.appendToSb(rtn, "invalid impedance attribute name value '" + impedanceAttributeName
						+ "' (in the config element 'Impedance')");
			}
		}
	}

	/**
	 * A restriction name that is null is treated as "" and fails the name check. Duplicates are
	 * found case-insensitively: "Oneway" followed by "ONEWAY" reports the second as a duplicate.
	 */
	public void validateRestrictions(StringBuilder rtn, ROUTING_PROFILE_Config config) {
		List<String> usedRestrictionAttributes = new ArrayList<String>();
		if (config.getROUTING_RESTRICTIONS() != null && config.getROUTING_RESTRICTIONS().getROUTING_RESTRICTIONS() != null) {
			for (ROUTING_RESTRICTION_Config restrictionConfig : config.getROUTING_RESTRICTIONS().getROUTING_RESTRICTIONS()) {
				String attributeName = restrictionConfig.getRestrictionAttributeName();
				String attributeNameLc = (attributeName == null ? "" : attributeName.toLowerCase(Locale.ENGLISH));
				boolean attributeNameValid = hasAttributeName(attributeNameLc);
				if (!attributeNameValid) {
					StringUtil.appendToSb(rtn, "invalid restriction name '" + attributeName + "'");
				}
				boolean uniqueAttributeName = !usedRestrictionAttributes.contains(attributeNameLc);
				if (!uniqueAttributeName) {
					StringUtil.appendToSb(rtn, "duplicate restriction name '" + attributeName + "'");
				}
				// Added even when the name is invalid, so an invalid name that repeats gets both
				// the invalid and the duplicate message the second time it appears.
				usedRestrictionAttributes.add(attributeNameLc);

				// Parameters are validated only for the first occurrence of a known restriction,
				// so each restriction's parameters are reported at most once.
				if (attributeNameValid && uniqueAttributeName) {
					// validate parameters only for valid, unique attributes
					if (restrictionConfig.getROUTING_PARAMETERS() != null
							&& restrictionConfig.getROUTING_PARAMETERS().getROUTING_PARAMETERS() != null) {
						validateRestrictionParameters(rtn, restrictionConfig);
					}
				}
			}
		}
	}

	/**
	 * A linear scan over the service's attribute parameter values. The argument must already be
	 * lower-case, because only the service side is lower-cased here.
	 */
	protected boolean hasAttributeName(String attributeNameLc) {
		for (Type_Attribute_Parameter_Value param : routeLayerResponse.getAttributeParameterValues()) {
			// Compare as lowerCase (return values and configs)
			if (param.getAttributeName().toLowerCase(Locale.ENGLISH).equals(attributeNameLc)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * When a Directions element exists, its time attribute is required and must be a Stops
	 * candidate field. The start time and both logos are optional and are checked only when set.
	 */
	public void validateDirections(StringBuilder rtn, ROUTING_PROFILE_Config config) {
		if (config.getROUTING_DIRECTIONS() != null) {
			ROUTING_DIRECTIONS_Config directions = config.getROUTING_DIRECTIONS();
			String directionsTimeAttributeName = directions.getDirectionsTimeAttributeName();
			if (Objects.isVoid(directionsTimeAttributeName)) {
				StringUtil.appendToSb(rtn, "empty time attribute value (in the config element 'Directions')");
			} else {
				boolean match = isTimeAttribute(directionsTimeAttributeName.toLowerCase(Locale.ENGLISH));
				if (!match) {
					StringUtil.appendToSb(rtn, "invalid time attribute value '" + directionsTimeAttributeName + "' (in the config element 'Directions')");
				}
			}
			// optional startTime
			String startTime = directions.getStartTime();
			// A blank start time is accepted. Any other value must fully match
			// DateUtil.HOUR_MINUTE_PATTERN.
			if (!Objects.isVoid(startTime) && !DateUtil.HOUR_MINUTE_PATTERN.matcher(startTime).matches()) {
				StringUtil.appendToSb(rtn, "invalid start time value '" + startTime + "' (in the config element 'Directions')");
			}
			// optional logos
			validatePdfLogo(rtn, directions.getPdfHeaderLogo());
			// The header and footer logos are checked independently, so each one that fails adds
			// its own message.
			validatePdfLogo(rtn, directions.getPdfFooterLogo());
		}
	}

	/**
	 * Resolves the logo and then loads it as an image to prove it is readable. Any exception
	 * thrown along the way becomes one message, so a missing file, a bad URL and an unreadable
	 * image all look alike to the caller.
	 */
	private static void validatePdfLogo(StringBuilder errorMessages, String logo) {
		// optional logos
		if (Objects.isVoid(logo)) {
			return;
		}
		String path = logo;
		try {
			// startsWith("http") also covers "https". Any other value is looked up as a file
			// through FileUtil.findFile.
			if (logo.startsWith("http")) {
				path = UrlFactory.INSTANCE.createUrl(logo).toExternalForm();
			} else {
				path = FileUtil.findFile(logo).getAbsolutePath();
			}
			// Check of the existence of the image
			Image.getInstance(path);
		} catch (Exception e) {
			// path still holds the raw logo value if resolving failed before it was reassigned. It
			// holds the resolved location if loading the image failed.
			StringUtil.appendToSb(errorMessages, "Configured PDF logo image '" + logo + "', in the config element 'Directions', cannot be resolved or verified ('" + path
					+ "')");
		}
	}

	/**
	 * Checks one restriction's parameters in four ways. Names must be unique case-insensitively.
	 * Each attribute/parameter pair must exist in the service. A LISTBOX default value must be one
	 * of its list values.
	 */
	private void validateRestrictionParameters(StringBuilder rtn, ROUTING_RESTRICTION_Config restrictionConfig) {
		String attributeName = restrictionConfig.getRestrictionAttributeName();
		String attributeNameLc = (attributeName == null ? "" : attributeName.toLowerCase(Locale.ENGLISH));

		List<String> usedParameterNames = new ArrayList<String>();
		for (ROUTING_PARAMETER_Config paramConfig : restrictionConfig.getROUTING_PARAMETERS().getROUTING_PARAMETERS()) {
			String paramName = paramConfig.getName();
			String paramNameLc = paramName == null ? "" : paramName.toLowerCase(Locale.ENGLISH);
			boolean duplicateParameterName = usedParameterNames.contains(paramNameLc);
			if (duplicateParameterName) {
				StringUtil.appendToSb(rtn, "duplicate restriction parameter name '" + attributeName + "->" + paramName + "'");
			}
			// Added even for duplicates, so a third occurrence is reported again.
			usedParameterNames.add(paramNameLc);

			boolean match = hasAttributeParameter(attributeNameLc, paramNameLc);
			if (!match) {
				StringUtil.appendToSb(rtn, "invalid restriction parameter name '" + attributeName + "->" + paramName + "'");
			}

			// Only LISTBOX controls have their default value checked. A blank default or blank
			// list skips the check.
			if (Routing_Parameter_Control_Type_List.LISTBOX.equals(paramConfig.getControl_Type())) {
				String defaultValue = paramConfig.getDefault_Value();
				if (!Objects.isVoid(defaultValue) && !Objects.isVoid(paramConfig.getListvalues())) {
					boolean foundValue = false;
					// split takes a regular expression, so the pipe is escaped. The match is exact
					// and case-sensitive: with "low|medium|high", a default of "Medium" is
					// reported.
					String[] possibleValues = paramConfig.getListvalues().split("\\|");
					for (String possibleValue : possibleValues) {
						if (defaultValue.equals(possibleValue)) {
							foundValue = true;
							break;
						}
					}
					if (!foundValue) {
						StringUtil.appendToSb(rtn, "invalid default value '" + defaultValue + "' for restriction parameter '" + attributeName + "->" + paramName + "'");
					}
				}
			}
		}
	}

	/**
	 * The attribute and the parameter must match within the same entry. A parameter name that
	 * exists only under another attribute does not count.
	 */
	protected boolean hasAttributeParameter(String attributeNameLc, String paramNameLc) {
		for (Type_Attribute_Parameter_Value param : routeLayerResponse.getAttributeParameterValues()) {
			// Compare as lowerCase (return values and configs)
			if (param.getAttributeName().toLowerCase(Locale.ENGLISH).equals(attributeNameLc) && param.getParameterName().toLowerCase(Locale.ENGLISH).equals(paramNameLc)) {
				return true;
			}
		}

		return false;
	}

	protected boolean isImpedanceAttribute(String impedanceAttributeName) {
		boolean match = false;
		// isStopsCandidateField iterates the network classes without a null check, so this guard
		// returns false when the service reports none.
		if (routeLayerResponse.getNetworkClasses() != null) {
			match = isStopsCandidateField(impedanceAttributeName);
		}
		return match;
	}

	protected boolean isTimeAttribute(String timeAttributeName) {
		boolean match = false;
		// Same guard as isImpedanceAttribute, for the Directions time attribute.
		if (routeLayerResponse.getNetworkClasses() != null) {
			match = isStopsCandidateField(timeAttributeName);
		}
		return match;
	}

	/**
	 * Only the first network class is looked at. If it is not named Stops the result is false,
	 * even when a later class is. The argument must already be lower-case.
	 */
	private boolean isStopsCandidateField(String impedanceAttributeName) {
		Iterator<NetworkClass> iterator = routeLayerResponse.getNetworkClasses().iterator();
		// only the first network class is inspected
		if (iterator.hasNext()) {
			NetworkClass curNetworkClass = iterator.next();
			if (stopsClassName.equalsIgnoreCase(curNetworkClass.getClassName())) {
				for (Field curField : curNetworkClass.getFields()) {
					if (curField.getFieldName().startsWith(attributePrefix)) {
						// Candidates come only from fields whose name starts with the attribute
						// prefix. Other Stops fields are ignored.
						for (String curCandidate : curField.getCandidateFields()) {
							// Compare as lowerCase (return values and config)
							if (curCandidate.toLowerCase(Locale.ENGLISH).equals(impedanceAttributeName)) {
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}
}
