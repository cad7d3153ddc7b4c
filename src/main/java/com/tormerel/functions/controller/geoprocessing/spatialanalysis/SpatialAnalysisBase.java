/*
 * Supplies concrete spatial analysis functions with layer lookup, request building and JSON
 * helpers. buildRequest finds the named input layer among the TOC-visible selectable user layers,
 * keeping only feature layers of a supported geometry type. It then turns the client's fid set
 * into a filter, builds the feature service URL, adding a token when the service requires one, and
 * passes it to the subclass's createRequest with the parameters and timeout. Subclasses supply
 * supportedGeometryTypes and createRequest. JSON work goes to a SpatialAnalysisJsonBinder built
 * from the request context or a given context.
 */
package com.tormerel.functions.controller.geoprocessing.spatialanalysis;

import com.tormerel.comm.beans.geop.Type_Feature_Service_Url;
import com.tormerel.comm.beans.wocomm_cs.GET_GEOPROCESSING_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_SPATIALANALYSIS_Client;
import com.tormerel.comm.beans.wocomm_cs.PARAMETER_Client;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.ShapeLayerInfo;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.geoserver.agsrest.column.FeatureServiceField;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpParameter2;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.handler.IContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Provides commonly needed functions shared by all built-in geoprocessing functions in:
 * <ul>
 * <li>(de)serialization to intrinsic format</li>
 * <li>building intrinsic geoprocessing parameters from the provided parameter-list</li>
 * <li>filtering data-source layers based on type of parent function and/or geometry type of particular parameters</li>
 * </ul>
 */
public abstract class SpatialAnalysisBase implements SpatialAnalysisService {
	private final SpatialAnalysisJsonBinder jsonBinder;
	protected static final boolean enabled = true;
	
	/**
	 * Resolved against the root file location by styleDirectory.
	 */
	private static final String STYLE_DIR_PATH = "pub\\resources\\layer_styles\\spatial_analysis";
	
	public SpatialAnalysisBase() {
		// The default constructor binds JSON through the current request context.
		this(RequestContext.getInstance());
	}
	
	protected SpatialAnalysisBase(IContext context) {
		jsonBinder = new SpatialAnalysisJsonBinder(context);
	}
	

	/**
	 * Malformed input throws a wrapped exception quoting the value.
	 */
	protected double[] parseDoubleArray(String parameterValue) {
		return jsonBinder.parseDoubleArray(parameterValue);
	}
	
	protected String toUrlJson(Type_Feature_Service_Url featureServiceUrlValue) {
		return jsonBinder.toUrlJson(featureServiceUrlValue);
	}

	/** Same as {@link #toUrlJson(Type_Feature_Service_Url)}. */
	protected String serializeUrl(Type_Feature_Service_Url featureServiceUrlValue) {
		return toUrlJson(featureServiceUrlValue);
	}

	/** Same as {@link #buildUrlForLayer(String, ShapeType)}. */
	protected static Type_Feature_Service_Url resolveLayerUrl(String layername, ShapeType shapeType) {
		return buildUrlForLayer(layername, shapeType);
	}

	protected static Stream<FeatureServiceField> streamQueryableColumns(FeatureLayerRest layer) {
		// Only columns accepted by SpatialAnalysisUtil.isNumeric pass; columnIdentifiers and
		// listLayerDescriptors build on this stream.
		return layer.getColumns().stream().filter(SpatialAnalysisUtil::isNumeric);
	}

	protected static List<String> columnIdentifiers(FeatureLayerRest layer) {
		return streamQueryableColumns(layer).map(AbstractField::getIdentifier).collect(Collectors.toList());
	}
	
	public static List<AbstractField> getColumnList(FeatureLayerRest layerTable) {
		// Returns a new list, so callers may change it without changing the layer's own column
		// list.
		return new ArrayList<>(layerTable.getColumns());
	}

	protected static Optional<AbstractSelectionLayer> findFirstDataSource() {
		// Returns the first client record set in ClientRecords order, or empty when there are
		// none.
		return ClientRecords.get().stream().findFirst();
	}

	/**
	 * Reduce parameter options
	 * @param parameterValues
	 *            list of allowed parameter values (if null-list: all values will
	 *            be displayed)
	 * @return null if at most one value is allowed
	 */
	protected static GpParameter2 filterLayerNodes(GpParameter2 parameter, Set<String> parameterValues) {
		// A null set keeps the parameter as is, and sets of size 0 or 1 give null. Larger sets
		// give a choice parameter limited to the listed values: {"A"} gives null, {"A","B"} gives
		// a parameter offering only A and B.
		if (parameterValues == null) {
			return parameter;
		} else if (parameterValues.size() <= 1) {
			return null;
		}
		return ChoiceGpParameter.ofFiltered(parameter, parameterValues::contains);
	}
	
	/**
	 * The geometry types this function accepts; streamAllLayers, findLayerByName and the instance
	 * isSupportedLayer all filter by it.
	 */
	protected abstract Set<ShapeType> supportedGeometryTypes();
	
	protected boolean isSupportedLayer(UserLayer<?, ?> userLayer) {
		return isSupportedLayer(userLayer, supportedGeometryTypes());
	}

	protected static boolean isSupportedLayer(UserLayer<?, ?> userLayer, Set<ShapeType> supportedTypes) {
		MapLayer serviceLayer = userLayer.getServiceLayer();
		// A layer must be both a shape layer and a REST feature layer; anything else is
		// unsupported whatever its geometry type.
		if (serviceLayer instanceof ShapeLayerInfo && serviceLayer instanceof FeatureLayerRest) {
			return supportedTypes.contains(((ShapeLayerInfo) serviceLayer).getGeometryType());
		}
		return false;
	}
	
	protected static Stream<UserLayer<?, ?>> streamLayersOfType(ShapeType shapeType) {
		return streamSupportedLayers(Collections.singleton(shapeType));
	}

	protected static Stream<UserLayer<?, ?>> streamSupportedLayers(Set<ShapeType> shapeTypes) {
		// Starts from the selectable layers that pass the TOC visibility filter. Non-user-layer
		// parameters are skipped and order is kept. The list is built eagerly, so the stream
		// reflects the layers at call time.
		List<FilterableParameter> selectableLayers = new LayerSelection().filterByTocVisibility(LayerSelection.getSelectableLayers());
		List<UserLayer<?, ?>> supportedLayers = new ArrayList<>();
		for (FilterableParameter parameter : selectableLayers) {
			if (parameter instanceof UserLayer) {
				UserLayer<?, ?> userLayer = (UserLayer<?, ?>) parameter;
				if (isSupportedLayer(userLayer, shapeTypes)) {
					supportedLayers.add(userLayer);
				}
			}
		}
		return supportedLayers.stream();
	}

	@Override
	public Stream<UserLayer<?, ?>> streamAllLayers() {
		return streamSupportedLayers(supportedGeometryTypes());
	}
	
	@Override
	public Optional<FeatureLayerRest> findLayerByName(String layerName) {
		return findLayer(layerName, supportedGeometryTypes());
	}
	
	protected static Optional<FeatureLayerRest> findLayer(String layerName, ShapeType shapeType) {
		return findLayer(layerName, Collections.singleton(shapeType));
	}

	protected static Optional<FeatureLayerRest> findLayer(String layerName, Set<ShapeType> shapeTypes) {
		// Names are compared with String.equals, so case matters, and with duplicate names the
		// first in selection order wins.
		return streamSupportedLayers(shapeTypes)
			.filter(layer -> layer.getName().equals(layerName))
			.findFirst()
			.map(UserLayer::getServiceLayer)
			.filter(FeatureLayerRest.class::isInstance)
			.map(FeatureLayerRest.class::cast);
	}
	
	static BooleanExpression buildFilterExpression(String filterExpression) {
		// A null fid set gives a null expression, which buildFeatureServiceUrl treats as no
		// filter.
		BooleanExpression oSynExpression = null;
			if (filterExpression != null) {
				oSynExpression = SpatialAnalysisUtil.buildSelectionExpression(filterExpression, ClientRecords.get());
			}
		return oSynExpression;
	}

	protected static <T extends Enum<T> & ParameterName> EnumMap<T, String> collectParameterValues(Class<T> parameterNameClass, EnumSet<T> required, List<PARAMETER_Client> inputParameters) {
		// Only the required names are looked up. Values that are absent or equal to the artificial
		// choice marker are left out of the map without error, so callers must handle missing
		// keys.
		EnumMap<T, String> parameterValues = new EnumMap<>(parameterNameClass);
		for (T paramName : required) {
			Optional<String> maybeValue = SpatialAnalysisUtil.findParameterValue(paramName, inputParameters);
			maybeValue.filter(value -> !value.equals("SYN_ARTIFICIAL_CHOICE_VALUE"))
				.ifPresent(value -> parameterValues.put(paramName, value));
		}
		return parameterValues;
	}
	
	/**
	 * Builds the function-specific request from the input layer URL, the raw client parameters and
	 * the timeout.
	 */
	protected abstract GET_GEOPROCESSING_Client createRequest(Type_Feature_Service_Url inputLayerUrl, List<PARAMETER_Client> inputParameters, Integer timeout);
	
	@Override
	public GET_GEOPROCESSING_Client buildRequest(GET_SPATIALANALYSIS_Client requestedAnalysis) {
		// An unknown layer name, or a layer of an unsupported type, throws instead of returning a
		// partial request.
		FeatureLayerRest inputLayer = findLayerByName(requestedAnalysis.getLayerid())
			.orElseThrow(() -> ThrowableUtil.create("Cannot create request: layer not found or not suppported: " + requestedAnalysis.getLayerid()));
		Type_Feature_Service_Url inputLayerUrl = buildFeatureServiceUrl(inputLayer, buildFilterExpression(requestedAnalysis.getFidset()));
		return createRequest(inputLayerUrl, requestedAnalysis.getPARAMETERS(), Integer.valueOf(requestedAnalysis.getTimeout()));
	}

	protected static Type_Feature_Service_Url buildFeatureServiceUrl(RestTableLayer inputLayer,
			BooleanExpression filter) {
		String inputLayerUrl = SpatialAnalysisUtil.buildLayerUrl(inputLayer);
		Type_Feature_Service_Url inputLayerUrlParameter = new Type_Feature_Service_Url();
		inputLayerUrlParameter.setUrl(inputLayerUrl);
		if (filter != null) {
			// The filter is rendered in the REST SQL dialect and omitted entirely when null.
			inputLayerUrlParameter.setFilter(filter.toString(SqlDialect.REST));
		}
		
		boolean requiresToken = inputLayer.getQueryableService().isTokenRequired();
		if (requiresToken) {
			// The token is resolved inside a required trace, which try-with-resources closes even
			// if resolution throws. Whether the service is public is passed to the token context.
			try(Tracer trace = Tracing.beginRequiredTrace("resolve token for a feature layer originating from a service requiring token authentication")) {
				inputLayerUrlParameter.setServiceToken(trace.recordResult(
						TokenContextFactory.forHost().forService(inputLayer.getQueryableService().isPublicService()))
						.getToken());
			}
		}
		return inputLayerUrlParameter;
	}

	protected static Type_Feature_Service_Url buildUrlForLayer(String layername, ShapeType shapeType) {
		// Looks for the layer only among those of this single geometry type and builds its URL
		// without a filter; throws when it is not found.
		FeatureLayerRest layer = findLayer(layername, shapeType)
			.orElseThrow(() -> ThrowableUtil.create("Cannot create request: layer not found or not suppported: " + layername));
		return buildFeatureServiceUrl(layer, null);
	}
	
	protected static File styleDirectory() {
		return new File(FileUtil.FileLocation.ROOT.getDirectory(), STYLE_DIR_PATH);
	}

	
	public String serializeExtent(EnvelopeSyn extent) {
		return jsonBinder.toExtentJson(extent);
	}
	
	protected static boolean isEnabled(Optional<String> enabledParam) {
		// An absent parameter means enabled. Boolean.valueOf is true only for "true", ignoring
		// case, so "yes" or "1" disable it.
		return enabledParam.map(Boolean::valueOf).orElseGet(() -> true);
	}
	
	protected Optional<String> resolveExtentParam(Optional<String> enabledParam, EnvelopeSyn extent) {
		// The extent is serialized only when enabled: empty gives Optional.of(json),
		// Optional.of("false") gives empty.
		if (isEnabled(enabledParam)) {
			return Optional.of(serializeExtent(extent));
		} else {
			return Optional.empty();
		}
	}
	
	static List<LabeledFieldSet> listLayerDescriptors(FeatureLayerRest layer) {
		return streamQueryableColumns(layer).map(LabeledFieldSet::fromField).collect(Collectors.toList());
	}
	
}
