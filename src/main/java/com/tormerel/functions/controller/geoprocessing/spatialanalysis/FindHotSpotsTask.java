/*
 * Turns a hot-spot analysis request into a geoprocessing request and shapes the parameter list
 * offered for it. adjustLayers reworks the service's declared parameters for the chosen point or
 * polygon layer. It drops the raw context and output-name inputs and adds two synthetic ones, a
 * current-extent flag and an output layer name. createRequest later reads those synthetic values
 * back from the submitted parameters and turns them into the context parameter and the result
 * layer's output parameter, alongside the field and polygon layer values. getStyles supplies the
 * point and polygon hot-spot styles.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.geop.Type_Feature_Service_Url;
import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.config.project.ANALYSIS_STYLE_Config;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TASK_LIST_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.handler.IContext;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FindHotSpotsTask extends SpatialAnalysisBase {

	/**
	 * Only point and polygon layers are accepted; adjustLayers tests the same two types by hand,
	 * so a change here needs the same change there.
	 */
	private static final Set<ShapeType> SUPPORTED_TYPES = EnumSet.of(ShapeType.POINT, ShapeType.POLYGON);

	/**
	 * Uses the shared request context; the protected constructor lets a caller supply a different
	 * one.
	 */
	public FindHotSpotsTask() {
		this(RequestContext.getInstance());
	}

	protected FindHotSpotsTask(final IContext context) {
		super(context);
	}

	/**
	 * Wire names of the task's input parameters; the SYN_ entries are inputs shown to the user
	 * that createRequest translates rather than sending them as they are.
	 */
	private enum FindHotSpotsParameter implements ParameterName {
		ANALYSIS_LAYER             ("analysisLayer"),
		ANALYSIS_FIELD             ("analysisField"),
		DIVIDED_BY_FIELD           ("dividedByField"),
		BOUNDING_POLYGON_LAYER     ("boundingPolygonLayer"),
		AGGREGATION_POLYGON_LAYER  ("aggregationPolygonLayer"),
		OUTPUT_NAME                ("outputName"),
		CONTEXT                    ("context"),
		SYN_USE_CURRENT_EXTENT     ("useCurrentExtent"),
		SYN_OUTPUT_LAYER_NAME      ("outputLayerName");

		private final String value;
		FindHotSpotsParameter(final String value) {
			this.value = value;
		}
		@Override
		public String getName() {
			return value;
		}
	}

	/**
	 * Wire name of the only output parameter, added to a request just when an output layer name
	 * was submitted.
	 */
	private enum FindHotSpotsOutput implements ParameterName {
		HOT_SPOTS_RESULT_LAYER     ("hotSpotsResultLayer");

		private final String value;
		FindHotSpotsOutput(final String value) {
			this.value = value;
		}
		@Override
		public String getName() {
			return value;
		}
	}

	@Override
	protected GET_GEOPROCESSING_Client createRequest(final Type_Feature_Service_Url geoprocessingUrl, final List<PARAMETER_Client> parameters, final Integer timeout) {
		// The complement leaves only ANALYSIS_FIELD and DIVIDED_BY_FIELD, whose values are passed
		// through unchanged; every other parameter is handled separately below.
		final EnumSet<FindHotSpotsParameter> normalParams = EnumSet.complementOf(
			EnumSet.of(FindHotSpotsParameter.ANALYSIS_LAYER,
				FindHotSpotsParameter.AGGREGATION_POLYGON_LAYER, FindHotSpotsParameter.BOUNDING_POLYGON_LAYER,
				FindHotSpotsParameter.OUTPUT_NAME, FindHotSpotsParameter.CONTEXT,
				FindHotSpotsParameter.SYN_USE_CURRENT_EXTENT, FindHotSpotsParameter.SYN_OUTPUT_LAYER_NAME));
		final EnumSet<FindHotSpotsParameter> layerParams = EnumSet.of(FindHotSpotsParameter.AGGREGATION_POLYGON_LAYER, FindHotSpotsParameter.BOUNDING_POLYGON_LAYER);

		final EnumMap<FindHotSpotsParameter, String> normalValues = buildParameters(normalParams, parameters);
		// Empty layer values are dropped, so an unset aggregation or bounding layer is left out of
		// the request; the remaining values are resolved to polygon layer URLs.
		final Map<FindHotSpotsParameter, Type_Feature_Service_Url> layerValues = buildParameters(layerParams, parameters).entrySet().stream()
			.filter(e -> ! e.getValue().isEmpty())
			.collect(Collectors.toMap(e -> e.getKey(), e -> resolveLayerUrl(e.getValue(), ShapeType.POLYGON)));

		final Optional<String> outputLayerNameOpt = SpatialAnalysisUtil.findParameterValue(FindHotSpotsParameter.SYN_OUTPUT_LAYER_NAME, parameters);
		final Optional<String> contextUseCurrentExtentProvider = SpatialAnalysisUtil.findParameterValue(FindHotSpotsParameter.SYN_USE_CURRENT_EXTENT, parameters);

		// The current map view's envelope is read on every call and handed to resolveExtentParam
		// with the useCurrentExtent value; a present result becomes the context parameter.
		final EnvelopeSyn extent = PrintDisplayHolder.getDisplay().getView().getEnvelope();

		// The analysis layer is always the service URL passed in, not a value taken from the
		// submitted parameters.
		final String analysisLayer = serializeUrl(geoprocessingUrl);
		final Optional<String> aggregationLayer = Optional.ofNullable(layerValues.get(FindHotSpotsParameter.AGGREGATION_POLYGON_LAYER)).map(this::serializeUrl);
		final Optional<String> boundingLayer = Optional.ofNullable(layerValues.get(FindHotSpotsParameter.BOUNDING_POLYGON_LAYER)).map(this::serializeUrl);
		final Optional<String> contextParam = resolveExtentParam(contextUseCurrentExtentProvider, extent);

		final GET_GEOPROCESSING_Client result = new GET_GEOPROCESSING_Client();
		result.setTimeout(timeout);

		// Parameters are added in this order: analysis layer, optional aggregation and bounding
		// layers, the two field values, then the optional context.
		result.getPARAMETERS().add(SpatialAnalysisUtil.toParameter(FindHotSpotsParameter.ANALYSIS_LAYER, analysisLayer));
		aggregationLayer.map(v -> SpatialAnalysisUtil.toParameter(FindHotSpotsParameter.AGGREGATION_POLYGON_LAYER, v)).ifPresent(result.getPARAMETERS()::add);
		boundingLayer.map(v -> SpatialAnalysisUtil.toParameter(FindHotSpotsParameter.BOUNDING_POLYGON_LAYER, v)).ifPresent(result.getPARAMETERS()::add);
		result.getPARAMETERS().addAll(SpatialAnalysisUtil.toParameters(normalValues));
		contextParam.map(v -> SpatialAnalysisUtil.toParameter(FindHotSpotsParameter.CONTEXT, v)).ifPresent(result.getPARAMETERS()::add);

		// Without an outputLayerName value no output parameter is added.
		outputLayerNameOpt.map(n -> SpatialAnalysisUtil.outputParameter(FindHotSpotsOutput.HOT_SPOTS_RESULT_LAYER.getName(), n)).ifPresent(result.getOUTPUT_PARAMETERS()::add);
		return result;
	}

	/**
	 * Rebuilds the offered parameters for the selected layer and throws for any geometry other
	 * than point or polygon. Entries changed with compute keep their incoming position, while
	 * removed and re-put entries move to the end.
	 */
	@Override
	public Collection<GpParameter2> adjustLayers(final Map<String, ? extends GpParameter2> parameters, final FeatureLayerRest layer) {
		final ShapeType type = layer.getGeometryType();
		if (type != ShapeType.POINT && type != ShapeType.POLYGON) {
			throw ThrowableUtil.create("Unsupported type of layer selected for FindHotSpots (only Point and Polygon supported).");
		}

		// the analysis layer itself is not offered as a parameter
		final LinkedHashMap<String, GpParameter2> linkedParameters = new LinkedHashMap<>(parameters);
		linkedParameters.remove(FindHotSpotsParameter.ANALYSIS_LAYER.getName());
		if (type == ShapeType.POLYGON) {
			// Polygons
			// When the Analysis Layer is a Polygons layer:
			// the Aggregation Polygon Layer and Bounding Polygon Layer are turned off.
			// The Analysis Field and the Divided By option become lists of the layer's fields.
			final List<LabeledFieldSet> layerFields = listLayerDescriptors(layer);

			// Both field choices are built from the same list of layer field descriptors.
			linkedParameters.compute(FindHotSpotsParameter.ANALYSIS_FIELD.getName(), (k, v) -> ChoiceGpParameter.ofItems(v, layerFields));
			linkedParameters.compute(FindHotSpotsParameter.DIVIDED_BY_FIELD.getName(), (k, v) -> ChoiceGpParameter.ofItems(v, layerFields));

			linkedParameters.remove(FindHotSpotsParameter.BOUNDING_POLYGON_LAYER.getName());
			linkedParameters.remove(FindHotSpotsParameter.AGGREGATION_POLYGON_LAYER.getName());
		} else {
			// Points
			// Provide a field list for analysis field and divided by fields

			final FieldRef pointCountField = FieldRef.of(FindHotSpotsParameter.AGGREGATION_POLYGON_LAYER);
			final FieldRef fishnetField = FieldRef.of(FindHotSpotsParameter.BOUNDING_POLYGON_LAYER);

			final List<LabeledFieldSet> inputFields = listLayerDescriptors(layer);
			// The artificial choices are tied to layer parameters: Point Counts lists
			// AGGREGATION_POLYGON_LAYER as its dependent field and Fishnet Grid lists
			// BOUNDING_POLYGON_LAYER.
			final LabeledFieldSet pointCount = LabeledFieldSet.of("Point Counts", Arrays.asList(pointCountField));
			final LabeledFieldSet fishnet    = LabeledFieldSet.of("Fishnet Grid", Arrays.asList(fishnetField));

			// Each polygon layer from streamLayersOfType becomes a candidate aggregation or
			// bounding layer.
			final List<LayerInfo> polygons = streamLayersOfType(ShapeType.POLYGON)
				.map(LayerInfo::of)
				.collect(Collectors.toList());

			// Each real analysis field lists DIVIDED_BY_FIELD as its dependent field, unlike Point
			// Counts, which points at the aggregation layer.
			final List<FieldRef> dependentFields = Collections.singletonList(FieldRef.of(FindHotSpotsParameter.DIVIDED_BY_FIELD));
			final List<LabeledFieldSet> analysisFields = streamQueryableColumns(layer)
				.map(column -> LabeledFieldSet.of(column, dependentFields))
				.collect(Collectors.toList());

			// Example: a point layer with queryable columns A and B yields choices A and B, each
			// depending on dividedByField, plus the artificial Point Counts choice.
			linkedParameters.compute(FindHotSpotsParameter.ANALYSIS_FIELD.getName(), (k, v) -> ChoiceGpParameter.ofItemsWithArtificial(v, analysisFields, pointCount));
			linkedParameters.compute(FindHotSpotsParameter.AGGREGATION_POLYGON_LAYER.getName(), (k, v) -> ChoiceGpParameter.ofChoicesWithArtificial(v, polygons, fishnet));
			// replaceLayer removes and re-puts the entry, so unlike compute it moves the bounding
			// layer after the entries present at that point.
			replaceLayer(linkedParameters, FindHotSpotsParameter.BOUNDING_POLYGON_LAYER.getName(), p -> ChoiceGpParameter.ofChoices(p, polygons) );

			// The divided-by list uses every field descriptor of the layer, not only the queryable
			// columns used for the analysis field.
			linkedParameters.compute(FindHotSpotsParameter.DIVIDED_BY_FIELD.getName(), (k, v) -> ChoiceGpParameter.ofItems(v, inputFields) );
		}

		// The raw context and output name are never offered; the two synthetic parameters put
		// below are appended after the rest unless the incoming map already held those keys.
		linkedParameters.remove(FindHotSpotsParameter.CONTEXT.getName());
		linkedParameters.remove(FindHotSpotsParameter.OUTPUT_NAME.getName());
		linkedParameters.put(FindHotSpotsParameter.SYN_USE_CURRENT_EXTENT.getName(), useCurrentExtentParam());
		linkedParameters.put(FindHotSpotsParameter.SYN_OUTPUT_LAYER_NAME.getName(), outputLayerNameParam());

		return linkedParameters.values();
	}

	/**
	 * Defaults to using the current extent.
	 */
	private static GpParameter2 useCurrentExtentParam() {
		return AnalysisParameter.booleanParameter(FindHotSpotsParameter.SYN_USE_CURRENT_EXTENT.getName(), true);
	}

	/**
	 * Default output layer name offered to the user.
	 */
	private static GpParameter2 outputLayerNameParam() {
		return AnalysisParameter.withValue(FindHotSpotsParameter.SYN_OUTPUT_LAYER_NAME.getName(), "Find Hotspots Result");
	}

	/**
	 * Removes the entry under layerName and stores the replacement under the bounding polygon
	 * layer key, which places it at the end of the map's order.
	 */
	private static void replaceLayer(final LinkedHashMap<String, GpParameter2> parameters, final String layerName, final Function<? super GpParameter2, ? extends GpParameter2> replace) {
		final GpParameter2 oldLayer = parameters.remove(layerName);
		parameters.put(FindHotSpotsParameter.BOUNDING_POLYGON_LAYER.getName(), replace.apply(oldLayer));
	}

	/**
	 * Collects the submitted values for the given names into a map keyed by the enum.
	 */
	private static EnumMap<FindHotSpotsParameter, String> buildParameters(final EnumSet<FindHotSpotsParameter> names, final List<PARAMETER_Client> parameters) {
		return collectParameterValues(FindHotSpotsParameter.class, names, parameters);
	}

	/**
	 * Empty when the task list holds no FindHotSpots entry.
	 */
	@Override
	public Optional<Spatial_Analysis_Task> getTask(SPATIAL_ANALYSIS_TASK_LIST_Config config) {
		return Optional.ofNullable(config.getFindHotSpots());
	}

	/**
	 * Returns a read-only view, so callers cannot alter the shared static set.
	 */
	@Override
	protected Set<ShapeType> supportedGeometryTypes() {
		return Collections.unmodifiableSet(SUPPORTED_TYPES);
	}

	/**
	 * Both styles are built together, so if either throws an UncheckedException a warning is
	 * logged and no style is returned.
	 */
	@Override
	public List<ANALYSIS_STYLE_Config> getStyles() {
		try {
			return Arrays.asList(
				polygonStyle(),
				pointStyle());
		} catch (final UncheckedException e) {
			ThrowableUtil.logWarn(Logs.GEOSERVER, "Failed to create analysis style for FindHotSpots, using default style", e);
			return Collections.emptyList();
		}
	}

	/**
	 * Polygon style read from a layer file in the style directory, with a fixed id and English
	 * name.
	 */
	private static ANALYSIS_STYLE_Config polygonStyle() {
		return new AnalysisStyleBuilder()
			.withFilePath(new File(styleDirectory(), "HotSpotsSignificancePolygon.lyr"))
			.withId("HOT_SPOTS_STYLE_POLYGON_ID")
			.withName(ELanguage.EN, "Hot Spots by Significance (Polygons)")
			.build();
	}

	/**
	 * Point counterpart of polygonStyle, with its own layer file, id and name.
	 */
	private static ANALYSIS_STYLE_Config pointStyle() {
		return new AnalysisStyleBuilder()
			.withFilePath(new File(styleDirectory(), "HotSpotsSignificancePoint.lyr"))
			.withId("HOT_SPOTS_STYLE_POINT_ID")
			.withName(ELanguage.EN, "Hot Spots by Significance (Points)")
			.build();
	}
}
