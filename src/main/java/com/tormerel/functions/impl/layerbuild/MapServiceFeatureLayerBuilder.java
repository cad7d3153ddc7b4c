/*
 * Turns a feature-service description into ArcGIS feature layers, one per collected layer, and
 * appends them to the target list. build asks a DynamicLayerCollector first for dynamic layers and
 * otherwise for plain layer descriptions, then walks them in reverse order. Each entry becomes a
 * feature layer: the optional enricher fills the shared settings, and this class adds a URL
 * suffix, an id, a layer type and a layer definition. getServiceId and getLayerId read back the
 * <serviceid>_<layerid> ids that addLayer produces.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri.Type_Labelling_Info;
import com.tormerel.comm.beans.esri.Type_Layer_Definition;
import com.tormerel.comm.beans.esri.Type_Symbol_Ts;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Feature;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.layers2.DynamicLayerCollector;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerDescription;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class MapServiceFeatureLayerBuilder implements Builder<RestFeatureDescription,List<Type_Operational_Layer>> {

	/**
	 * Optional; when it is null, the layers get no shared settings, and their URL and id are built
	 * on the null that getUrl and getId return, so they begin with the text "null".
	 */
	private OperationalLayerBuilder enricher;

	public MapServiceFeatureLayerBuilder setEnricher(OperationalLayerBuilder enricher) {
		this.enricher = enricher;
		return this;
	}

	@Override
	public boolean build(RestFeatureDescription source, List<Type_Operational_Layer> target, BuilderContext context) {
		if (source == null || target == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build OperationalLayerWms. Source and target must be set (not null).", null);
			return false;
		}
		if (source.getLayerTree() == null) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to get Service config for Wms.", null);
			return false;
		}
		boolean result = true;
		// If collectNonEmptyLayers returns a non-null list, even an empty one, the dynamic branch
		// is used and collectLayers is never consulted; an empty list then adds nothing and
		// returns true.
		DynamicLayerCollector rootCollector = DynamicLayerCollector.create(source);
		List<Type_Dynamic_Layer_Syn> dynamicLayers = rootCollector.collectNonEmptyLayers();
		if (dynamicLayers != null ) {
			// Reverses the collector's list in place, so the target gets the layers in the
			// opposite order from the one the collector returned.
			Collections.reverse(dynamicLayers);
			for (Type_Dynamic_Layer_Syn dynamicLayer : dynamicLayers) {
				result &= addDynamicLayer(source, dynamicLayer, target, context);
			}
		} else {
			List<? extends AbstractLayerDescription> layers = rootCollector.collectLayers();
			// The list from collectLayers is reversed in place as well, with the same effect on
			// order as in the dynamic branch.
			Collections.reverse(layers);
			for (AbstractLayerDescription layer : layers) {
				result &= addLayer(source, layer, target, context);
			}
		}
		return result;
	}

	private boolean addLayer(RestFeatureDescription service, AbstractLayerDescription<ServiceVariants.FeatureVariant> layer, List<Type_Operational_Layer> target, BuilderContext context) {
		boolean result1 = true;
		// A hidden layer is skipped without being counted as a failure, so it adds nothing and
		// leaves build's result true.
		if (!layer.getVisibility().isVisible()) {
			return result1;
		}
		Type_Operational_Layer_Feature featureLayer = new Type_Operational_Layer_Feature();

		if (enricher != null) {
			result1 &= enricher.applyIdentified(service, layer, featureLayer);
		}
		// Appends the layer number to the service URL the enricher set; for example, a URL ending
		// in MapServer with layer 3 gets "/3" added.
		featureLayer.setUrl(featureLayer.getUrl() + "/" + layer.getLayer());
		featureLayer.setLayerType("ArcGISFeatureLayer");
		// Gives ids like "12_3" (enricher id 12, identifier 3), the form that idPattern,
		// getServiceId and getLayerId parse.
		featureLayer.setId(featureLayer.getId() + "_" + layer.getIdentifier());
		featureLayer.setVisibility(layer.getVisibility().isVisible());
		result1 &= applyLayerDefinition(layer, featureLayer);
		target.add(featureLayer);

		return result1;
	}

	private boolean addDynamicLayer(RestFeatureDescription service, Type_Dynamic_Layer_Syn dynamicLayer, List<Type_Operational_Layer> target, BuilderContext context) {
		boolean result = true;
		Type_Operational_Layer_Feature featureLayer = new Type_Operational_Layer_Feature();

		if (enricher != null) {
			result &= enricher.applyLayerSettings(service, featureLayer);
		}
		// Dynamic layers all share the fixed "/dynamicLayer" endpoint; the layer itself is
		// described by the layer definition's source and drawing info.
		featureLayer.setUrl(featureLayer.getUrl() + "/" + "dynamicLayer");
		featureLayer.setLayerType("ArcGISFeatureLayer");
		// Replaces the enricher's id completely with the dynamic layer's id, so this id need not
		// match the <serviceid>_<layerid> form.
		featureLayer.setId(String.valueOf(dynamicLayer.getId()));
		result &= applyDynamicDefinition(dynamicLayer, featureLayer);
		result &= target.add(featureLayer);
		return result;
	}

	/**
	 * Returns true in every case. A where clause that renders to an empty REST-dialect string adds
	 * no definition expression.
	 */
	private static boolean applyLayerDefinition(AbstractLayerDescription layer, Type_Operational_Layer_Feature mapFeatureLayer) {
		if (layer instanceof RestFeatureLayerDescription) {
			RestFeatureLayerDescription featureService = (RestFeatureLayerDescription)layer;
			Type_Layer_Definition layerDefinition = null;
			if (featureService.getWhereClause() != null) {
				String where = featureService.getWhereClause().toSql(SqlDialect.REST);
				if (StringUtils.isNotEmpty(where)) {
					layerDefinition = new Type_Layer_Definition();
					layerDefinition.setDefinitionExpression(where);
					mapFeatureLayer.setLayerDefinition(layerDefinition);
				}
			}
			if (featureService.getOverrideLayer() != null
					&& featureService.getOverrideLayer().getDrawingInfo() != null
					&& featureService.getOverrideLayer().getDrawingInfo().getLabelingInfos() != null) {
				if (layerDefinition == null) {
					layerDefinition = new Type_Layer_Definition();
				}
				// The loop sets the same drawing info and definition on each pass; with an empty
				// labeling list nothing is attached, not even the where-clause definition made
				// earlier in this block.
				for (Type_Labelling_Info labelInfo : (List<Type_Labelling_Info>) (List) featureService.getOverrideLayer().getDrawingInfo().getLabelingInfos()) {
					// Scales the 0..1 layer opacity to a 0..255 alpha; for example, opacity 0.5
					// gives 127.5, which Math.round turns into 128.
					applyOpacityToLabels(labelInfo, (int) Math.round(mapFeatureLayer.getOpacity() * 255.0));
					layerDefinition.setDrawingInfo(featureService.getOverrideLayer().getDrawingInfo());
					mapFeatureLayer.setLayerDefinition(layerDefinition);
				}
			}
		}
		return true;
	}

	/**
	 * The label must have a non-null symbol. The four color lists are changed in place, and they
	 * belong to the override layer's drawing info.
	 */
	private static void applyOpacityToLabels(Type_Labelling_Info labelInfo, Integer opacity) {
		Type_Symbol_Ts labelTextSymbol = labelInfo.getSymbol();
		applyOpacity(labelTextSymbol.getColors(), opacity);
		applyOpacity(labelTextSymbol.getBackgroundColors(), opacity);
		applyOpacity(labelTextSymbol.getBorderLineColors(), opacity);
		applyOpacity(labelTextSymbol.getHaloColors(), opacity);
	}

	/**
	 * A non-empty list is taken to hold four RGBA entries, and only the alpha is replaced; for
	 * example, [255,0,0,255] with opacity 128 becomes [255,0,0,128]. A null or empty list is left
	 * alone.
	 */
	protected static void applyOpacity(List<Integer> colors, Integer opacity) {
		if (colors != null && colors.size() > 0) {
			// index 3 is the alpha channel of the RGBA color
			colors.set(3, opacity);
		}
	}

	/**
	 * Always returns true. Source and drawing info are copied as given, but a definition
	 * expression is set only when it is non-empty.
	 */
	private static boolean applyDynamicDefinition(Type_Dynamic_Layer_Syn dynamicLayer, Type_Operational_Layer_Feature mapFeatureLayer) {
		boolean result = true;
		Type_Layer_Definition layerDefinition = new Type_Layer_Definition();
		layerDefinition.setSource(dynamicLayer.getSource());
		layerDefinition.setDrawingInfo(dynamicLayer.getDrawingInfo());
		if (StringUtils.isNotEmpty(dynamicLayer.getDefinitionExpression())) {
			layerDefinition.setDefinitionExpression(dynamicLayer.getDefinitionExpression());
		}
		mapFeatureLayer.setLayerDefinition(layerDefinition);
		return result;
	}

	// ids have the form <serviceid>_<layerid> with an optional _<number> suffix
	private static final Pattern idPattern = Pattern.compile("^(?<serviceid>\\d+)_(?<layerid>\\d+)(_\\d+)?$");

	/**
	 * For "12_3" or "12_3_1" it returns "12"; an id that does not match the pattern gives null.
	 * getId() must not be null, because matcher rejects a null input.
	 */
	public static String getServiceId(Type_Operational_Layer_Feature layer) {
		Matcher m = idPattern.matcher(layer.getId());
		if (m.matches()) {
			return m.group("serviceid");
		}
		return null;
	}

	/**
	 * For "12_3_1" it returns 3. A layer id that matches the digits pattern but exceeds the int
	 * range makes parseInt throw NumberFormatException.
	 */
	public static Integer getLayerId(Type_Operational_Layer_Feature layer) {
		Matcher m = idPattern.matcher(layer.getId());
		if (m.matches()) {
			return Integer.parseInt(m.group("layerid"));
		}
		return null;
	}
}
