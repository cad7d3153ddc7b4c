/*
 * Fetches legend entries for a map service, optionally limited to a list of source layers, and
 * indexes them by layer id. Callers go through create or createWithSources, which build the loader
 * and run it at once through loadLegendsSafely. The constructor turns each source layer into a
 * fresh dynamic layer with its own copy of a unique-value renderer, and getHigh lazily wraps that
 * list in a CommLegend request. When a request for several layers fails, loadLegendsSafely retries
 * one layer at a time and merges whatever succeeds.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommLegend;
import com.tormerel.comm.beans.esri.Type_Drawing_Info;
import com.tormerel.comm.beans.esri.Type_Dynamic_Layer;
import com.tormerel.comm.beans.esri.Type_Layer_Legend;
import com.tormerel.comm.beans.esri.Type_Renderer;
import com.tormerel.comm.beans.esri.Type_Renderer_Unique;
import com.tormerel.comm.beans.esri.Type_Unique_Value_Info;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

public class LegendLoader extends AuthRestOperation {
	private final List<Type_Dynamic_Layer> dynamicLayers;
	private final List<Type_Dynamic_Layer_Syn> sourceLayers;
	private CommLegend commLegend;
	/**
	 * Filled by getLow, where a later entry for the same layer id overwrites an earlier one;
	 * loadLegendsSafely may replace the whole map after per-layer recovery.
	 */
	private Map<Integer, Type_Layer_Legend> legendsById = new HashMap<Integer, Type_Layer_Legend>();

	private LegendLoader(PingableRestService mapService, final List<Type_Dynamic_Layer_Syn> sourceLayers) {
		super(mapService);
		// A null or empty argument becomes an empty list, so create yields a request with no
		// dynamic layers, and the per-layer fallback never triggers for it.
		this.sourceLayers = CollectionUtils.isEmpty(sourceLayers) ? new ArrayList<>(0) : sourceLayers;
		// Must come after sourceLayers is assigned, because the conversion reads that list.
		this.dynamicLayers = onSuccess();
	}

	public static LegendLoader create(final PingableRestService connection) {
		final LegendLoader legendLoader = new LegendLoader(connection, null);
		return loadLegendsSafely(legendLoader);
	}

	public static LegendLoader createWithSources(final PingableRestService connection, final List<Type_Dynamic_Layer_Syn> sourceLayers) {
		final LegendLoader legendLoader = new LegendLoader(connection, sourceLayers);
		return loadLegendsSafely(legendLoader);
	}

	@Override
	protected void prepareRetry() {
		this.commLegend = null;
	}

	protected CommLegend getHigh() {
		if (this.commLegend == null) {
			this.commLegend = new CommLegend(RequestContext.getInstance(), ((MapServerService) getConnection()).buildIdentifier(), findToken(),
					this.dynamicLayers);
		}
		return this.commLegend;
	}

	@Override
	protected void getLow() {
		for (final Type_Layer_Legend layerLegend : (List<Type_Layer_Legend>) (List) getHigh().getResponseREST().getLayers()) {
			this.legendsById.put(layerLegend.getLayerId(), layerLegend);
		}

	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.Legend;
	}

	public Map<Integer, Type_Layer_Legend> getLegendsById() {
		return this.legendsById;
	}

	private static LegendLoader loadLegendsSafely(final LegendLoader legendLoader) {
		try {
			legendLoader.execute();
		} catch (final Exception e) {
			// Per-layer recovery needs two or more layers; with a single failing layer the error
			// is only logged, and legendsById keeps whatever it already held.
			if (legendLoader.dynamicLayers.size() > 1) {
				final Map<Integer, Type_Layer_Legend> working = new HashMap<>();
				ThrowableUtil.logDebug(
						Logs.GEOSERVER,
						"Failed to retrieve legend for layers, iterating layers to retrieve legends on a per layer basis",
						e);

				Exception lastException = null;
				// Each single-layer loader runs through loadLegendsSafely itself with one layer,
				// so it cannot recurse further. For example, three source layers where the second
				// fails give a map with the legends of the first and third.
				for (final Type_Dynamic_Layer_Syn sourceLayer : legendLoader.sourceLayers) {
					try {
						final LegendLoader legendLoaderSingle = LegendLoader.createWithSources(legendLoader.getService(),
								Collections.singletonList(sourceLayer));
						working.putAll(legendLoaderSingle.getLegendsById());
					} catch (final Exception singleE) {
						ThrowableUtil
								.logWarn(Logs.GEOSERVER, String.format("Failed to retrieve legend for upload layer '%s'", sourceLayer.getSyn_Id()), singleE);
					}
				}
				// Replaces the map rather than merging into it, so any entries left from the
				// failed combined attempt are dropped.
				legendLoader.legendsById = working;
			} else {
				ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to retrieve legend for upload layer", e);
			}

		}
		return legendLoader;
	}

	/**
	 * Builds the request layers from the source layers, copying source, id and drawing info so
	 * that the request holds its own drawing info and unique-value renderer objects.
	 */
	private List<Type_Dynamic_Layer> onSuccess() {
		final List<Type_Dynamic_Layer> dynamicLayers = new ArrayList<Type_Dynamic_Layer>(this.sourceLayers.size());
		for (final Type_Dynamic_Layer_Syn layer : this.sourceLayers) {
			final Type_Dynamic_Layer sLayer = new Type_Dynamic_Layer();
			sLayer.setSource(layer.getSource());
			sLayer.setId(layer.getId());
			sLayer.setDrawingInfo(copyDrawingInfo(layer.getDrawingInfo()));
			dynamicLayers.add(sLayer);
		}
		return dynamicLayers;
	}

	private static Type_Drawing_Info copyDrawingInfo(final Type_Drawing_Info drawingInfo) {
		if (drawingInfo == null) {
			return null;
		}

		// Only the renderer is carried over; any other drawing info properties stay unset in the
		// copy.
		final Type_Drawing_Info drawingInfoCopy = new Type_Drawing_Info();
		drawingInfoCopy.setRenderer(copyRenderer(drawingInfo.getRenderer()));
		return drawingInfoCopy;
	}

	private static Type_Renderer copyRenderer(final Type_Renderer renderer) {
		if (renderer instanceof Type_Renderer_Unique) {
			final Type_Renderer_Unique rendererSource = (Type_Renderer_Unique) renderer;
			final Type_Renderer_Unique rendererCopy = new Type_Renderer_Unique();

			rendererCopy.setDefaultLabel(rendererSource.getDefaultLabel());
			rendererCopy.setDefaultSymbol(rendererSource.getDefaultSymbol());
			rendererCopy.setField1(rendererSource.getField1());
			rendererCopy.setField2(rendererSource.getField2());
			rendererCopy.setField3(rendererSource.getField3());
			rendererCopy.setFieldDelimiter(rendererSource.getFieldDelimiter());
			rendererCopy.setRotationExpression(rendererSource.getRotationExpression());
			rendererCopy.setRotationType(rendererSource.getRotationType());
			rendererCopy.setType(rendererSource.getType());
			rendererCopy.getUniqueValueInfos().addAll(copyUniqueValueInfos(rendererSource));
			return rendererCopy;
		}
		// Renderers of any other type are passed through as the same instance, not copied.
		return renderer;

	}

	private static List<Type_Unique_Value_Info> copyUniqueValueInfos(final Type_Renderer_Unique rendererSource) {
		final List<Type_Unique_Value_Info> uniqueValueInfos = new ArrayList<>(rendererSource.getUniqueValueInfos().size());
		final List<String> descriptions = new ArrayList<>(rendererSource.getUniqueValueInfos().size());
		for (final Type_Unique_Value_Info valueInfoSource : (List<Type_Unique_Value_Info>) (List) rendererSource.getUniqueValueInfos()) {
			final String description = valueInfoSource.getDescription();
			final Type_Unique_Value_Info valueInfoCopy = new Type_Unique_Value_Info();
			valueInfoCopy.setLabel(valueInfoSource.getLabel());
			valueInfoCopy.setValue(valueInfoSource.getValue());
			// Only the first info with a given description keeps its symbol. Void descriptions are
			// never recorded, so every info with one keeps its symbol. For example, descriptions
			// A, A, B give symbols on the first and third copies and none on the second.
			if (!descriptions.contains(description)) {
				if (!Objects.isVoid(description)) {
					descriptions.add(description);
				}
				valueInfoCopy.setSymbol(valueInfoSource.getSymbol());
			}
			uniqueValueInfos.add(valueInfoCopy);
		}
		return uniqueValueInfos;
	}

	@Override
	protected ACommRest buildRest() {
		return getHigh();
	}
}
