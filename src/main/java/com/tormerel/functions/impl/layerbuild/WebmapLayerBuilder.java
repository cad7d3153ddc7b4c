/*
 * Fills a webmap's operational layers from a web map request. Visible table-of-contents layers at
 * the request's scale are built bottom-first by OperationalLayerBuilder. Result, overlay and trace
 * markers are then reprojected to the request's spatial reference and packed into one graphics
 * layer, followed by markup. In verbose mode, per-result feature layers are appended instead of
 * result graphics, and duplicate layer ids are renamed last. Each sub-builder runs through the
 * BuilderContext and its success is ANDed into the return value, so one failure makes the result
 * false without stopping later steps.
 */
package com.tormerel.functions.impl.layerbuild;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap_Base;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer;
import com.tormerel.comm.beans.esri_agol.Type_Operational_Layer_Feature;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapContext;
import com.tormerel.functions.geoserver.agsrest.map.AgsMapLayerGroup;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.projection.SpatialReferenceUtil;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.output.print.agol.webmap.step.markup.MarkupLayerBuilder;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Initialize layers.
 */
public class WebmapLayerBuilder implements Builder<WebMapRequest, Type_Agol_Webmap_Base> {

	@Override
	public boolean build(WebMapRequest src, Type_Agol_Webmap_Base dst, BuilderContext context) {
		if (src == null || dst == null) {
			ThrowableUtil.logError(Logs.GEOSERVER,
					"Failed to build OperationalLayer. Source and target must be set (not null).", null);
			return false;
		}

		boolean rc = true;

		UserToc toc = (UserToc) src.getToc();
		// A request without a TOC yields no layers at all, not even graphics or markup, and still
		// counts as success.
		if(toc == null) {
			return rc;
		}

		// add WMS and WMTS layers in reversed order
		// first priority layers on bottom
		List<MapDocument<?>> sortedByOrder = new ArrayList<>(toc.getLayersAtScale(src.getScale().doubleValue()));
		// Reversing a new ArrayList leaves the TOC's own list in its original order.
		Collections.reverse(sortedByOrder);

		for(MapDocument<?> layer : sortedByOrder) {
			if( !layer.getLegendHolder().isVisible() ) {
				continue;
			}

			// Non-short-circuit &= keeps building the remaining layers after one fails; the TOC
			// item, not the MapDocument itself, is the builder's input.
			rc &= context.run(()-> new OperationalLayerBuilder(src), toc.getTocItem(layer), dst.getOperationalLayers(), OperationalLayerBuilder.class);
		}

		// add graphic elements packed into operational layer
		List<Marker<?>> graphicElements = new ArrayList<Marker<?>>();

		// In verbose mode results come out as feature layers further down, so they are kept out of
		// the graphics here to avoid adding them twice. A map export's request has no results.
		if(!src.getVerbose() && src.getResults() != null) {
			// add found layers
			graphicElements.addAll( CenterResolver.itemsForResults(src.getResults()) );
		}

		// add selected and marked features
		graphicElements.addAll( NetTraceSessionAccess.getSessionState().getOverlayEntities() );
		graphicElements.addAll( NetTraceSessions.get().getEntities() );

		// Reprojection happens before the graphics builder sees the markers; an invalid
		// reprojection throws and aborts the whole build.
		graphicElements = reprojectAll(graphicElements, src.getSpatialReference());

		// Graphics and then markup are appended after all TOC layers.
		rc &= context.run(GraphicsLayerBuilder::new, graphicElements, dst.getOperationalLayers(), GraphicsLayerBuilder.class);
		rc &= context.run(MarkupLayerBuilder::new, src, dst.getOperationalLayers(), MarkupLayerBuilder.class);

		if(src.getVerbose()) {
			addFeatureLayers(src, dst, sortedByOrder);
		}

		// Runs last so it also covers the feature layers added in verbose mode.
		deduplicateIds(dst.getOperationalLayers());

		return rc;
	}
	
	/**
	 * Called only in verbose mode and reads src.getResults() without a null check. For each result
	 * service and layer id, the first sorted TOC layer with the same map service id supplies the
	 * settings; ids with no matching service add nothing.
	 */
	private void addFeatureLayers(WebMapRequest src, Type_Agol_Webmap_Base dst, List<MapDocument<?>> sortedByOrder) {
		// add data-loaded layers (verbose mode)
		OperationalLayerBuilder olb = new OperationalLayerBuilder(src);
		for (MapService<?> service : src.getResults().getServices()) {
			for (String layerId : src.getResults().getLayerIds(service)) {
				// find matching service
				for (MapDocument<?> groupLayer : sortedByOrder) {
					if (groupLayer.getLayerTree().getServiceInfo().getId_Mapservice()
							.equals(service.getServiceInfo().getId_Mapservice())) {
						Type_Operational_Layer_Feature featureLayer = new Type_Operational_Layer_Feature();
						olb.applyLayerSettings(groupLayer, featureLayer);
						
						// Service identifier "svc" and layer id "3" give id "svc_3", and the
						// inherited url gains "/3".
						featureLayer.setId(service.getIdentifier() + "_" + layerId);
						featureLayer.setUrl( featureLayer.getUrl() + "/" + layerId);
						featureLayer.setLayerType("ArcGISFeatureLayer");
						
						if(groupLayer instanceof AgsMapLayerGroup) {
							// Title comes from the resource layer registered under the same id;
							// other group types keep the title from applyLayerSettings.
							AResourceLayer resourceLayer = ((AgsMapLayerGroup)groupLayer).getResourceLayers().get(layerId);
							featureLayer.setTitle(resourceLayer.getName());
						}

						dst.getOperationalLayers().add(featureLayer);
						break;
					}
				}
			}
		}
	}

	/**
	 * Returns the input list itself when no output reference is given or it is compatible with the
	 * session map's reference; otherwise returns a new list of reprojected markers.
	 */
	protected List<Marker<?>> reprojectAll(List<Marker<?>> reprOld, ISpatialReference outputSR) {
		if(outputSR != null) {
			ISpatialReference mapSr = MapContext.fromCurrentSession().getSpatialReference();
			if(!SpatialReferenceUtil.isCompatible(mapSr, outputSR) ) {
				List<Marker<?>> result = new ArrayList<>();
				GeometryOperations<?> gcc =MapContext.fromCurrentSession().getLayerQueries();
				reprOld.stream().forEach(item -> reprojectInto(result, item, gcc, outputSR));
				
				reprOld = result;
			}
		}
		return reprOld;
	}

	private void reprojectInto(List<Marker<?>> out, Marker<?> marker, GeometryOperations<?> systemParameter, ISpatialReference outputSR) {
		IPointColl geometry = marker.getLocation();
		// The right element of the pair is used as the reprojected geometry; the original geometry
		// is kept only for the error message.
		Pair<IPointColl, IPointColl> pair = systemParameter.reprojectPair(marker.getLocation(), outputSR);

		// markers without a reprojection result are skipped
		if(pair != null) {
			IPointColl geometryNew = pair.getRight();
			if( geometryNew instanceof PointCollInvalidPoint) {
				throw ThrowableUtil.wrapWithCode("failed to reproject geometry (outputSpatialReference: " + outputSR + ", geometry: " + geometry + ")", null, CLIENT_ERROR_CODE.REPROJECTION_FAILED);
			}
			// Adds a marker carrying the new location instead of modifying the original marker.
			out.add(marker.withLocation(geometryNew));
		}
	}

    /**
     * Renames all but the first of each id group by suffixing its position: ids a, b, a, a become
     * a, b, a-2, a-3. Layers with a null id are ignored.
     */
    private static void deduplicateIds(List<Type_Operational_Layer> operationalLayers) {
		List<Type_Operational_Layer> items = operationalLayers.stream().filter(x -> x.getId() != null).collect(Collectors.toList());

		while(!items.isEmpty()) {
			Type_Operational_Layer prop = items.get(0);
			List<Type_Operational_Layer> shareId = items.stream().filter(x -> x.getId().equals(prop.getId())).collect(Collectors.toList());
			if(shareId.size()> 1) {
				int count = 0;
				for(Type_Operational_Layer shared : shareId) {
					if(count++ == 0) {
						continue;
					}
					shared.setId(String.format("%s-%d", shared.getId(), count));
				}
				// Dropping the whole group from the work list ensures each id is processed once
				// and the loop terminates.
				shareId.forEach(x -> items.remove(x));
			}
			else {
				items.remove(0);
			}
		}
	}
}
