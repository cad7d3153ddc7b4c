/*
 * Holds the parameters of one external call, keyed by parameter description, with client-side
 * extras and a user message per key whose conversion failed. Values come in through putParameter,
 * which converts the language, tool and client keys and records a failure instead of storing it,
 * or through merge from another instance. Typed reads go through getValue, which reports any
 * recorded error to the session's status tracker and can pick a named value out of an NvParameter
 * list. Built on these are the NV parameter list, the URL (via ExternalCallParameters and
 * QueryStringBuilder), the center point, and a saved state that is loaded lazily and also serves
 * as a fallback for the language.
 */
package com.tormerel.core.connectivity.external;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.connectivity.param.ParameterLists;
import com.tormerel.core.connectivity.param.ParameterRegistry;
import com.tormerel.core.controller.ControllerType;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.PARAM_CLIENT_SIDE;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.UserMessage;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.query.QueryStringBuilder;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public class CallParameters implements AttributeValue {

	/**
	 * Insertion-ordered, so toString lists parameters in the order they were first put. Values are
	 * converted objects, or lists of NvParameter for keys that allow postfixes.
	 */
	private HashMap<IParameterDescription<?>, Object> params = new LinkedHashMap<>();
	/**
	 * Only written by putClientSide and only handed on to ExternalCallParameters for layer
	 * visibility and URL building.
	 */
	private EnumMap<PARAM_CLIENT_SIDE, Object> clientSideParams = new EnumMap<>(PARAM_CLIENT_SIDE.class);
	/**
	 * User message per key whose conversion failed; removeValue and merge clear it together with
	 * the value.
	 */
	private HashMap<IParameterDescription<?>, UserMessage> errorInfos = new LinkedHashMap<>();
	private final ControllerType controller;

	/**
	 * Set as a side effect of converting PARAM.client, or by setGui; when non-null it wins over
	 * the stored client value in getGui.
	 */
	private EGui gui;
	/**
	 * Raw query text that buildUrl appends after the generated parameters.
	 */
	private String state;
	/**
	 * Created on the first getSavedState call and reused by this instance afterwards.
	 */
	private SavedStateLoader savedState;

	/**
	 * Null is read back as an empty string by getExtraState.
	 */
	private String extraState;

	protected CallParameters(ControllerType controller) {
		this.controller = controller;
	}

	public ControllerType getController() {
		return controller;
	}

	/**
	 * Copies every non-void value of the other instance over this one, so void values there never
	 * erase values here; a null argument changes nothing. For each copied key the other side's
	 * error message replaces this one, or this one is dropped, so no stale error outlives a new
	 * value.
	 */
	public void merge(CallParameters callParameters) {
		if (callParameters == null) {
			return;
		}

		boolean debugLoggingRequired = false;

		// Walks the registry rather than the other map, so only registered keys are copied and new
		// keys are appended in registry order.
		for (IParameterDescription<?> key : ParameterRegistry.getAll()) {
			Object value = callParameters.params.get(key);
			if (!Objects.isVoid(value)) {
				Object previous = putValue(key, value);
				// A null previous value counts as a change, so adding a new key also triggers the
				// trace output.
				debugLoggingRequired |= !value.equals(previous);

				if (!Objects.isVoid(callParameters.errorInfos.get(key))) {
					errorInfos.put(key, callParameters.errorInfos.get(key));
				} else {
					errorInfos.remove(key);
				}
			}
		}

		if (debugLoggingRequired && Logs.CLIENT.isTraceEnabled()) {
			Logs.CLIENT.trace(toString());
		}
	}

	/**
	 * A void value is ignored and the current value stays. An UncheckedException from conversion
	 * propagates unchanged. Any other exception becomes a recorded error with a key-specific code,
	 * and the previous value is kept because putValue is never reached.
	 */
	void putParameter(IParameterDescription<?> key, Object value) {
		if (Objects.isVoid(value)) {
			return;
		}

		try {
			value = convertValue(key, value);
			putValue(key, value);
		} catch (UncheckedException e) {
			throw e;
		} catch (Exception e) {
			recordError(key, buildConversionError(key, value, e));
		}
	}

	/**
	 * At most one branch applies, since each test compares the key by identity; all other keys
	 * pass through unchanged.
	 */
	private Object convertValue(IParameterDescription<?> key, Object value) {
		value = (key == PARAM.language)
				? ELanguage.fromName((String) value) : value;

		value = (key == PARAM.tool)
				? (Object) new ToolResolver(this).resolve(value) : value;

		// The assignment expression also stores the resolved gui in the field, which getGui then
		// prefers.
		value = (key == PARAM.client)
				? gui = new GuiResolver(this).resolve(value) : value;
		return value;
	}

	/**
	 * Picks the user-facing code by key: the language key lists all supported values, the tool key
	 * names the requested tool, and any other key reports its toString and value as "key=value".
	 */
	private static UncheckedException buildConversionError(IParameterDescription<?> key, Object value, Exception e) {
		if (key == PARAM.language)
			return new UncheckedException("Requested locale not supported: " + value + ". Allowed values are: "
					+ Arrays.toString(ELanguage.values()), e,
					CLIENT_ERROR_CODE.I18N_LANGUAGE_NOT_SUPPORTED, (String) value);
		if (key == PARAM.tool)
			return new UncheckedException("Requested tool not recognized: " + value, e,
					CLIENT_ERROR_CODE.EXTCALL_TOOL_NOT_POSSIBLE, (String) value);

		String keyValue = key + "=" + (String) value;
		return new UncheckedException("Call parameter not supported: " + keyValue, e,
				CLIENT_ERROR_CODE.EXTCALL_INVALID_KEY, keyValue);
	}

	/**
	 * Stores without conversion or error bookkeeping and returns the replaced value, which merge
	 * compares to decide on trace logging.
	 */
	Object putValue(IParameterDescription<?> key, Object value) {
		return params.put(key, value);
	}

	protected void putClientSide(PARAM_CLIENT_SIDE key, Object value) {
		clientSideParams.put(key, value);
	}

	/**
	 * Keeps the exception's user message for later reads by getValue and logs it, without
	 * throwing.
	 */
	protected void recordError(IParameterDescription<?> key, UncheckedException e) {
		errorInfos.put(key, e.getUserMessage());
		e.log();
	}

	/**
	 * A void name gives null without touching the project manager; otherwise the tool is searched
	 * in the registry of the project named by this call.
	 */
	ITool lookupTool(String toolName) {
		return Objects.isVoid(toolName) ? null
				: ProjectManager.getInstance()
						.getProject(ProjectReference.updateNote(getProject()))
						.getToolRegistry()
						.findTool(toolName);
	}

	/**
	 * Without a project there is no URL at all. The geoprocessing tool is matched by identity and
	 * answered with the geoprocessing parameter instead of a registry URL.
	 */
	public String resolveToolUrl(ITool tool) {
		String projectName = getProject();
		if (Objects.isVoid(projectName)) {
			return null;
		}
		if (TOOL.GEOPROCESSING == tool) {
			return getGeoprocessingParam();
		}

		return ProjectManager.getInstance()
				.getProject(ProjectReference.updateNote(projectName))
				.getToolRegistry()
				.getToolUrl(tool);
	}

	/**
	 * Any recorded error is reported on every read of the key, even when no value is stored. A
	 * stored value of another type makes Class.cast throw ClassCastException.
	 */
	public <T> T getValue(IParameterDescription<?> key, Class<T> resultType) {
		Object value = params.get(key);
		UserMessage errorInfo = errorInfos.get(key);

		// A conversion error recorded for this key is reported to the session's status tracker.
		if (errorInfo != null) {
			ErrorCode code = errorInfo.getCode();

			if ((code instanceof CLIENT_ERROR_CODE) && (StatusTracker.getInstanceFromSession() != null)) {
				CLIENT_ERROR_CODE clientCode = (CLIENT_ERROR_CODE) code;
				StatusTracker.getInstanceFromSession().setUserMessage(clientCode, errorInfo.getParameters());
			}
		}

		if (value == null) {
			return null;
		}

		// A stored ArrayList is returned whole only when the caller asks for ArrayList or Object.
		// For any other type a single entry is looked up, e.g. asking for String on a key named
		// "view" whose list holds an NvParameter named "VIEW" returns that entry's value.
		boolean nvParameterSearch = (resultType != ArrayList.class) && (resultType != Object.class) && value instanceof ArrayList<?>;
		if (nvParameterSearch) {
			return findNamedValue(key, resultType, (ArrayList<?>) value);
		}
		return resultType.cast(value);
	}

	/**
	 * The first entry whose name matches the key's name, ignoring case, wins; entries that are not
	 * NvParameter are skipped, and no match gives null.
	 */
	private static <T> T findNamedValue(IParameterDescription<?> key, Class<T> resultType, ArrayList<?> nvPairs) {
		for (Object entry : nvPairs) {
			if ((entry instanceof NvParameter) && ((NvParameter) entry).getName().equalsIgnoreCase(key.getName())) {
				return resultType.cast(((NvParameter) entry).getValue());
			}
		}
		return null;
	}

	/**
	 * Compares the text form, so a stored Boolean.TRUE matches "true" but not "TRUE".
	 */
	public boolean hasValue(IParameterDescription<?> key, String expectedValue) {
		Object value = params.get(key);
		return (value != null) && String.valueOf(value).equals(expectedValue);
	}

	/**
	 * The error message is dropped only when a value was stored; an error under a key with no
	 * value stays.
	 */
	public Object removeValue(IParameterDescription<?> key) {
		Object value = params.get(key);
		if (value != null) {
			params.remove(key);
			errorInfos.remove(key);
		}

		return value;
	}

	public boolean isEmpty() {
		return params.isEmpty();
	}

	/**
	 * Goes through getValue with Object.class, so recorded errors are reported and lists come back
	 * whole. A plain value, or any value of a key without postfixes, becomes one NvParameter named
	 * after the key; a list under a postfix key is expanded entry by entry, in registry order.
	 */
	public ParameterList toNvParameters() {
		ParameterList nvParameters = new ParameterList();

		for (IParameterDescription<?> key : ParameterRegistry.getAll()) {
			Object value = getValue(key, Object.class);
			if (Objects.isVoid(value)) {
				continue;
			}

			if (!key.isPostfixAllowed() || (!(value instanceof List<?>))) {
				nvParameters.addParameter(new NvParameter(key.getName(), String.valueOf(value)));
			} else {
				nvParameters.addAll(ParameterLists.fromCollection(castToNvList(value)));
			}
		}

		return nvParameters;
	}

	/**
	 * Unchecked: the element type is only checked when an entry is used as an NvParameter.
	 */
	@SuppressWarnings("unchecked")
	private static List<NvParameter> castToNvList(Object value) {
		return (List<NvParameter>) value;
	}

	/**
	 * The saved state is consulted only when no language key was put at all. It goes through
	 * putParameter, so the value is converted to ELanguage, and a failure is recorded and then
	 * reported by the getValue that follows.
	 */
	public ELanguage getLanguage() {
		if (!params.containsKey(PARAM.language)) {
			SAVED_STATE_Client savedState = getSavedState();
			if ((savedState != null) && (savedState.getLanguage() != null)) {
				this.putParameter(PARAM.language, savedState.getLanguage());
			}
		}
		return getValue(PARAM.language, ELanguage.class);
	}

	public ITool getTool() {
		return getValue(PARAM.tool, ITool.class);
	}

	public EGui getGui() {
		if (gui != null) {
			return gui;
		}
		return this.getValue(PARAM.client, EGui.class);
	}

	public void setGui(EGui gui) {
		this.gui = gui;
	}

	public Double getDpi() {
		return getValue(PARAM.dpi, Double.class);
	}

	public Integer getEpsg() {
		return getValue(PARAM.epsg, Integer.class);
	}

	/**
	 * All four bounds must be present, each taken from either its short name or its extent alias.
	 */
	public boolean hasExtent() {
		return (getXmin() != null)
				&& (getYmin() != null)
				&& (getXmax() != null)
				&& (getYmax() != null);
	}

	public String getGeoBookmark() {
		return getValue(PARAM.geo_bookmark, String.class);
	}

	/**
	 * The short name is preferred and the extent alias read only when it is absent; the three
	 * getters below follow the same pattern.
	 */
	public Double getXmin() {
		Double xmin = getValue(PARAM.xmin, Double.class);
		if (xmin == null) {
			xmin = getValue(PARAM.extentMinX, Double.class);
		}
		return xmin;
	}

	public Double getYmin() {
		Double ymin = getValue(PARAM.ymin, Double.class);
		if (ymin == null) {
			ymin = getValue(PARAM.extentMinY, Double.class);
		}
		return ymin;
	}

	public Double getXmax() {
		Double xmax = getValue(PARAM.xmax, Double.class);
		if (xmax == null) {
			xmax = getValue(PARAM.extentMaxX, Double.class);
		}
		return xmax;
	}

	public Double getYmax() {
		Double ymax = getValue(PARAM.ymax, Double.class);
		if (ymax == null) {
			ymax = getValue(PARAM.extentMaxY, Double.class);
		}
		return ymax;
	}

	/**
	 * Existing x and y win, and lat/lon are then ignored. Otherwise lon/lat are read as a WGS84
	 * point with lon as x and lat as y, transformed into the map services' spatial reference and
	 * stored as x and y. False means neither pair was usable.
	 */
	public boolean convertLatLonToXY() {
		if ((getX2() != null) && (getY2() != null)) {
			return true;
		} else if ((getLon() != null) && (getLat() != null)) {
			MapServiceGroup mapServices = MapServiceGroup.fromCurrentSession();
			Pair<?, ?> pair = mapServices.getLayerQueries().transform(
					PointCollPoint.singlepart(Coordinate.xy(getLon(), getLat()), SpatialReferenceRegistry.wgs84Reference()),
					mapServices.getSpatialReference());
			// A missing result or an invalid point is reported to the session's status tracker
			// with the lat/lon pair, and the method returns false.
			if ((pair == null) || (pair.getRight() instanceof PointCollInvalidPoint)) {
				putParameter(PARAM.lon, null);
				putParameter(PARAM.lat, null);
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.EXTCALL_INVALID_LATLON, getLat(), getLon());
				return false;
			} else {
				IPointCollSinglepoint pt = (IPointCollSinglepoint) pair.getRight();
				this.putParameter(PARAM.x, pt.getCoordinate().getX());
				this.putParameter(PARAM.y, pt.getCoordinate().getY());
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * An absent margin counts as 0.
	 */
	public int getMapMargin() {
		Integer mapmargin = getValue(PARAM.mapmargin, Integer.class);
		return (mapmargin != null) ? mapmargin : 0;
	}

	public boolean isUmFallback() {
		return isEnabled(PARAM.um_fallback);
	}

	public boolean isMapAdv() {
		return isEnabled(PARAM.map_adv);
	}

	/**
	 * Only a stored Boolean TRUE enables; an absent key or false gives false.
	 */
	public boolean isEnabled(IParameterDescription<?> key) {
		return Boolean.TRUE.equals(getValue(key, Boolean.class));
	}

	/**
	 * The marker flag counts only when both x and y are present.
	 */
	public boolean isMarkerShown() {
		if ((getX2() != null) && (getY2() != null)) {
			return this.isEnabled(PARAM.marker);
		}
		return false;
	}

	public boolean hasSize() {
		return (getWidth() != null) && (getHeight() != null);
	}

	public Integer getWidth() {
		return getValue(PARAM.width, Integer.class);
	}

	public Integer getHeight() {
		return getValue(PARAM.height, Integer.class);
	}

	public Double getX2() {
		return getValue(PARAM.x, Double.class);
	}

	public Double getY2() {
		return getValue(PARAM.y, Double.class);
	}

	public Integer getGeoTf() {
		return getValue(PARAM.geo_tf, Integer.class);
	}

	private Double getLat() {
		return getValue(PARAM.lat, Double.class);
	}

	private Double getLon() {
		return getValue(PARAM.lon, Double.class);
	}

	public Double getScale() {
		return getValue(PARAM.scale, Double.class);
	}

	public List<String> getReturnKeys() {
		return splitList(PARAM.returnkey);
	}

	/**
	 * Blank or absent text gives an empty list; String.split keeps inner empty parts but drops
	 * trailing ones, e.g. "a;;b;" yields "a", "", "b".
	 */
	public List<String> splitList(IParameterDescription<?> key) {
		List<String> values = new ArrayList<>();
		String returnKey = getValue(key, String.class);
		if (!StringUtil.isBlank(returnKey)) {
			String[] splitted = returnKey.split(";");
			for (String rk : splitted) {
				values.add(rk);
			}
		}
		return values;
	}

	/**
	 * Null stays null; only NaN is replaced.
	 */
	public Double getRotation() {
		Double result = getValue(PARAM.rotation, Double.class);
		if (result != null && result.isNaN()) {
			result = 0.0; // Rotation should not be NaN.
		}
		return result;
	}

	/**
	 * Delegated to ExternalCallParameters built over this instance's own maps.
	 */
	public Map<String, Boolean> getLayerVisibility() {
		return new ExternalCallParameters(this, params, clientSideParams).getLayerVisibility();
	}

	public List<String> getMapLayersVisibility() {
		return splitList(PARAM.map_layers_visibility);
	}

	public String getView() {
		return getValue(PARAM.view, String.class);
	}

	public String getBasemapView() {
		return getValue(PARAM.basemapview, String.class);
	}

	public String getStateId() {
		return getValue(PARAM.stateID, String.class);
	}

	public boolean isRawState() {
		return isEnabled(PARAM.raw_state);
	}

	public String getExtraState() {
		return StringUtils.defaultString(extraState);
	}

	public void setExtraState(String extraState) {
		this.extraState = extraState;
	}

	/** The referer of the HTTP request that made the call (kept as the extra state, see {@link #getExtraState()}). */
	public String getHttpRequest() {
		return getExtraState();
	}

	public boolean isExternalState() {
		return isEnabled(PARAM.external_state);
	}

	public String getImageFormat() {
		return getValue(PARAM.image_format, String.class);
	}

	public boolean isExcludeNorthAndScale() {
		return isEnabled(PARAM.exclude_north_and_scale);
	}

	public String getUserProfile() {
		return this.getValue(PARAM.userprofile, String.class);
	}

	public String getQueryPreset() {
		return this.getValue(PARAM.query_preset, String.class);
	}

	public String getMode() {
		return getValue(PARAM.mode, String.class);
	}

	public String getProject() {
		return this.getValue(PARAM.project, String.class);
	}

	/** Same as {@link #getProject()}. */
	public String getProjectName() {
		return getProject();
	}

	public void setProject(String project) {
		putParameter(PARAM.project, project);
	}

	/**
	 * The group id is preferred; the country code is read when the group id is blank.
	 */
	public String getGroupOrCountryCode() {
		String group = this.getValue(PARAM.group_id, String.class);
		if (StringUtils.isBlank(group)) {
			group = this.getValue(PARAM.countrycode, String.class);
		}
		return group;
	}

	public boolean isAcceptTermsOfUse() {
		return isEnabled(PARAM.accept_terms_of_use);
	}

	/**
	 * A void roles value is returned as null.
	 */
	public String getRoles() {
		String roles = this.getValue(PARAM.roles, String.class);
		if (Objects.isVoid(roles)) {
			roles = null;
		}
		return roles;
	}

	public String getAction() {
		return this.getValue(PARAM.action, String.class);
	}

	public String getGuiName() {
		return this.getValue(PARAM.gui, String.class);
	}

	/**
	 * For a postfix key whose value is a list of NvParameter, the key's text is cut from the front
	 * of each name by length, and suffixes not registered as parameters of their own are kept.
	 * E.g. key "p" with registered "pA": entries "pA" and "pB" give ["B"].
	 */
	public List<String> getUnknownPostfixes(IParameterDescription<?> key) {
		if (!key.isPostfixAllowed()) {
			return new ArrayList<>();
		}

		List<String> unknown = new ArrayList<>();
		List<String> available = getPostfixesOf(key);

		Object value = getValue(key, Object.class);
		if (value != null) {
			for (NvParameter nvp : castToNvList(value)) {
				String postfix = nvp.getName().substring(key.toString().length());
				if (!available.contains(postfix)) {
					unknown.add(postfix);
				}
			}
		}

		return unknown;
	}

	/**
	 * The full name is the key's text plus the postfix, matched ignoring case; every match is
	 * kept, in list order.
	 */
	public List<NvParameter> getMatchingParameters(IParameterDescription<?> key, String postfix) {
		if (!key.isPostfixAllowed()) {
			return new ArrayList<>();
		}

		List<NvParameter> matching = new ArrayList<>();
		String requestedName = key.toString() + postfix;

		Object value = getValue(key, Object.class);
		if (value != null) {
			for (NvParameter nvp : castToNvList(value)) {
				if (nvp.getName().equalsIgnoreCase(requestedName)) {
					matching.add(nvp);
				}
			}
		}

		return matching;
	}

	/**
	 * Every other registered entry whose text starts with the key's text contributes the
	 * remainder, e.g. "pA" under key "p" gives "A".
	 */
	private static List<String> getPostfixesOf(IParameterDescription<?> key) {
		if (!key.isPostfixAllowed()) {
			return new ArrayList<>();
		}

		List<String> postfixes = new ArrayList<>();
		for (IParameterDescription<?> entry : ParameterRegistry.getAll()) {
			if ((entry != key) && (entry.toString().startsWith(key.toString()))) {
				postfixes.add(entry.toString().substring(key.toString().length()));
			}
		}

		return postfixes;
	}

	/**
	 * Wraps the stored WKT text; an absent value gives null rather than an empty geometry.
	 */
	public GEOMETRY getGeometry() {
		String wkt = this.getValue(PARAM.geometry, String.class);
		GEOMETRY g = null;
		if (wkt != null) {
			g = new GEOMETRY();
			g.setGeometry(wkt);
		}
		return g;
	}

	/**
	 * x, y and scale are all required, and the first missing one makes getRequiredDouble throw;
	 * the scale is marked as set by the user.
	 */
	public CENTERPOINT_SCALE_Client toCenterPoint() {
		CENTERPOINT_SCALE_Client centerPoint = new CENTERPOINT_SCALE_Client();
		centerPoint.setX(getRequiredDouble(PARAM.x));
		centerPoint.setY(getRequiredDouble(PARAM.y));
		centerPoint.setScale(getRequiredDouble(PARAM.scale));
		centerPoint.setIs_User_Scale(true);
		return centerPoint;
	}

	public double getRequiredDouble(PARAM key) {
		Double value = getValue(key, Double.class);
		if (value == null) {
			throw ThrowableUtil.create(String.format("missing parameter: '%s'", key.toString()));
		}
		return value;
	}

	public Optional<String> getLocationSearch() {
		return new LocationSearchBuilder().withParams(this).build();
	}

	public Optional<String> getFeatureSearch() {
		return new GeoprocessingQueryBuilder().withExternalCall(this).getGeoprocessingQuery();
	}

	public Optional<String> getSuggestionSearch() {
		return new DynamicServiceQueryBuilder().withExternalCall(this).getServiceQuery();
	}

	/**
	 * Appends all values of the first two keys, then the single display value, in this order, into
	 * one string.
	 */
	public String buildDisplayState() {
		StringBuilder builder = new StringBuilder();
		QueryStringWriter.appendAll(this, PARAM.cd, builder);
		QueryStringWriter.appendAll(this, PARAM.ct, builder);
		QueryStringWriter.appendSingle(this, PARAM.display, builder);
		return builder.toString();
	}

	public String getExtent() {
		return getValue(PARAM.extent, String.class);
	}

	public boolean isForceToc() {
		return isEnabled(PARAM.force_toc);
	}

	public boolean isShowToc() {
		return this.isEnabled(PARAM.show_toc);
	}

	public String getQueryFtsMw() {
		return this.getValue(ExtendedParameter.QUERY_FTS_MW, String.class);
	}

	public String getSuggestFtsMw() {
		return this.getValue(ExtendedParameter.SUGGID_FTS_MW, String.class);
	}

	public String getRibbon() {
		return this.getValue(PARAM.ribbon, String.class);
	}

	public boolean isMaximizeMap() {
		return isEnabled(PARAM.maximizemap);
	}

	public boolean hasMaximizeMap() {
		return getValue(PARAM.maximizemap, Boolean.class) != null;
	}

	public String getGeoprocessingParam() {
		return this.getValue(ExtendedParameter.GEOPROCESSING_PARAM_NAME, String.class);
	}

	/**
	 * The no-argument form encodes values and keeps the geometry; the boolean form never encodes
	 * and may drop the geometry.
	 */
	public String toUrl() {
		return this.buildUrl(true, false);
	}

	public String toUrl(boolean excludeGeometryParam) {
		return this.buildUrl(false, excludeGeometryParam);
	}

	/**
	 * Generated parameters come first, and the raw state is then attached through withRawQuery.
	 */
	private String buildUrl(boolean encodeParamValues, boolean excludeGeometryParam) {
		return new QueryStringBuilder()
				.withParameters(new ExternalCallParameters(this, params, clientSideParams).build(encodeParamValues, excludeGeometryParam))
				.withRawQuery(state)
				.build();
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLayerId() {
		return this.getValue(PARAM.layerid, String.class);
	}

	public String getFidSet() {
		return this.getValue(PARAM.fidset, String.class);
	}

	public String getRasterLayerId() {
		return this.getValue(PARAM.raster_layer_id, String.class);
	}

	public String getRasterTargetValues() {
		return this.getValue(PARAM.raster_target_values, String.class);
	}

	public String getSubAction() {
		return this.getValue(PARAM.subaction, String.class);
	}

	public String getPrintFields() {
		return this.getValue(PARAM.printfields, String.class);
	}

	public String getPrintValues() {
		return this.getValue(PARAM.printvalues, String.class);
	}

	public String getTemplateId() {
		return this.getValue(PARAM.template_id, String.class);
	}

	/**
	 * Any casing of "true" counts; a missing value gives false.
	 */
	public Boolean isMultilayerSelect() {
		String result = this.getValue(ExtendedParameter.MULTILAYER_SELECT, String.class);
		return result == null ? false : result.equalsIgnoreCase("true");
	}

	public List<String> getSearchExtCallIds() {
		return this.splitList(ExtendedParameter.SEARCH_EXTCALLIDS);
	}

	/**
	 * Only the exact lowercase text "open" matches.
	 */
	public boolean isOpenAction() {
		return "open".equals(this.getValue(PARAM.action, String.class));
	}

	/**
	 * The loader is bound to this instance once; every call then asks that same loader for the
	 * state.
	 */
	public SAVED_STATE_Client getSavedState() {
		if (savedState == null) {
			savedState = new SavedStateLoader().withExternalCall(this);
		}
		return savedState.getSavedState();
	}

	/**
	 * The password value is shown as "***"; all other values are printed as stored, in insertion
	 * order.
	 */
	@Override
	public String toString() {
		LogBuffer b = new LogBuffer("Call Parameters");
		for (Map.Entry<IParameterDescription<?>, Object> entry : params.entrySet()) {
			Object hiddenValue = "***";
			Object value = (entry.getKey() != PARAM.password) ? entry.getValue() : hiddenValue;
			b.append(entry.getKey().getName(), value);
		}
		return b.toString();
	}

	/** The geo transformation given for the coordinate markers (coordmarker_geo_tf); null for none. */
	public String getGeoTransformation() {
		return getValue(PARAM.coordmarker_geo_tf, String.class);
	}

	/** True when the call carries a reentry key, so the request must go through the reentry. */
	public boolean isReentryRequired() {
		final String reentryKey = getValue(PARAM.reentrykey, String.class);
		return reentryKey != null && !reentryKey.isEmpty();
	}

	/** Same as {@link #isEnabled(IParameterDescription)} for accept_terms_of_use. */
	public boolean isTermsOfUseAccepted() {
		return isEnabled(PARAM.accept_terms_of_use);
	}
}
