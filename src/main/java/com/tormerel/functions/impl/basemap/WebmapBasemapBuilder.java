/*
 * Builds the basemap section of a web map document from map services. build takes the layers a
 * table of contents holds at the request scale, titles the basemap from the first layer visited,
 * and sends each visible layer, by its runtime type, to a layer builder that writes into the
 * shared Type_Basemap. Any other layer type goes to an operational layer builder, and its output
 * is appended to the target's operational layers. buildFromLayer does the same for a single layer
 * without a table of contents. Step results are combined with &=, so one failure makes the result
 * false while the remaining layers are still built.
 */
package com.tormerel.functions.impl.basemap;

import com.tormerel.comm.beans.esri_agol.Type_Agol_Webmap_Base;
import com.tormerel.comm.beans.esri_agol.Type_Basemap;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.agsrest.vectortile.MapService;
import com.tormerel.functions.geoserver.bing.BingMapLayer;
import com.tormerel.functions.geoserver.osm.PlaceholderMapService;
import com.tormerel.functions.geoserver.wmts.WmtsMapLayer;
import com.tormerel.functions.impl.webmap.step.WebMapRequest;
import com.tormerel.functions.impl.webmap.step.builder.Builder;
import com.tormerel.functions.impl.webmap.step.builder.BuilderContext;
import com.tormerel.functions.impl.layerbuild.OperationalLayerBuilder;
import com.tormerel.functions.impl.toc.user.UserToc;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WebmapBasemapBuilder implements Builder<WebMapRequest, Type_Agol_Webmap_Base> {

	@Override
	public boolean build(WebMapRequest source, Type_Agol_Webmap_Base target, BuilderContext context) {
		if (null == source || null == target) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Basemap. Source and target must be set (not null).",
					null);
			return false;
		}

		// The cast fails with ClassCastException if the request holds another kind of table of
		// contents; a null one returns false before any basemap is attached.
		UserToc userToc = (UserToc) source.getToc();
		if (userToc == null) {
			return false;
		}

		boolean success = true;
		Type_Basemap baseMap = new Type_Basemap();
		// The basemap is attached before the loop because each layer builder receives it through
		// target.getBaseMap(); any earlier basemap on the target is replaced.
		target.setBaseMap(baseMap);

		// Layers are visited in reverse order; the collected basemap layers are restored afterwards.
		List<MapDocument<?>> layersAtScale = getLayersAtScale(userToc, source.getScale());
		Collections.reverse(layersAtScale);

		for (MapDocument<?> w : layersAtScale) {
			// Only the first layer visited, the last in scale order, supplies the title; later
			// layers keep it.
			if (null == baseMap.getTitle()) {
				success &= applyTitle(w, baseMap);
			}

			// &= does not short-circuit, so buildNode still runs after an earlier failure.
			success &= buildNode(userToc.nodeFor(w), source, target, context);
		}

		// With layers A, B, C visited as C, B, A, basemap layers appended in that order come back
		// as A, B, C; operational layers are not reversed and stay in visit order.
		Collections.reverse(baseMap.getBaseMapLayers());
		return success;
	}

	protected static List<MapDocument<?>> getLayersAtScale(UserToc toc, Double requestScale) {
		// A copy, so the reverse in build leaves the table of contents' own list untouched.
		return new ArrayList<>(toc.layersAt(requestScale));
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected boolean buildNode(UserTocMapServiceRootNode node, WebMapRequest req, Type_Agol_Webmap_Base target,
			BuilderContext context) {
		boolean success = true;
		final MapDocument<?> w = node.getService();
		// Hidden layers are skipped but count as success, so they never fail the build.
		if (w.getLegendHolder().isVisible() == false) {
			return true;
		}

		int level = 1;
		if (w instanceof BingMapLayer) {
			success &= context.run(BingLayerBuilder::new, (BingMapLayer) w, target.getBaseMap(),
					BingLayerBuilder.class);
		} else if (w instanceof PlaceholderMapService) {
			success &= context.run(OsmLayerBuilder::new, (PlaceholderMapService) w, target.getBaseMap(),
					OsmLayerBuilder.class);
		} else if (w instanceof MapService) {
			success &= context.run(VectortileLayerBuilder::new, (MapService) w, target.getBaseMap(),
					VectortileLayerBuilder.class);
		} else if (w instanceof WmtsMapLayer) {
			success &= context.run(WmtsLayerBuilder::new, (WmtsMapLayer) w, target.getBaseMap(),
					WmtsLayerBuilder.class);
		} else {
			// A fresh list holds only this node's output before it is appended to the target.
			List opLayer = new ArrayList<>();
			success &= context.run(() -> new OperationalLayerBuilder(req), node, opLayer,
					OperationalLayerBuilder.class);
			target.getOperationalLayers().addAll(opLayer);
		}
		return success;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected static boolean buildLayer(MapDocument<?> w, Type_Agol_Webmap_Base target,
			BuilderContext context) {

		if (w.getLegendHolder().isVisible() == false) {
			return true;
		}

		boolean success = true;
		int level = 1;
		if (w instanceof BingMapLayer) {
			success &= context.run(BingLayerBuilder::new, (BingMapLayer) w, target.getBaseMap(),
					BingLayerBuilder.class);
		} else if (w instanceof PlaceholderMapService) {
			success &= context.run(OsmLayerBuilder::new, (PlaceholderMapService) w, target.getBaseMap(),
					OsmLayerBuilder.class);
		} else if (w instanceof MapService) {
			success &= context.run(VectortileLayerBuilder::new, (MapService) w, target.getBaseMap(),
					VectortileLayerBuilder.class);
		} else if (w instanceof WmtsMapLayer) {
			success &= context.run(WmtsLayerBuilder::new, (WmtsMapLayer) w, target.getBaseMap(),
					WmtsLayerBuilder.class);
		} else {
			List opLayer = new ArrayList<>();
			// Unlike buildNode, the layer itself is passed here rather than a table of contents
			// node, and the builder is called directly instead of through context.run.
			success &= new OperationalLayerBuilder(true).buildNode(w, opLayer, context);
			target.getOperationalLayers().addAll(opLayer);
		}

		return success;
	}

	public static boolean buildFromLayer(MapDocument<?> w, Type_Agol_Webmap_Base target,
			BuilderContext context) {
		if (null == w || null == target) {
			ThrowableUtil.logError(Logs.GEOSERVER, "Failed to build Basemap. Source and target must be set (not null).",
					null);
			return false;
		}

		boolean success = true;
		Type_Basemap baseMap = new Type_Basemap();
		// A new basemap replaces any existing one, so the single layer defines it alone.
		target.setBaseMap(baseMap);

		if (null == baseMap.getTitle()) {
			success &= applyTitle(w, baseMap);
		}

		success &= buildLayer(w, target, context);

		return success;
	}

	private static boolean applyTitle(MapDocument<?> w, Type_Basemap target) {
		try {
			// The title comes from the default value of the layer tree's bundle; on any exception,
			// the error is handled and the tree's namespace is used instead, so this step always
			// reports success.
			target.setTitle(ResourceLookup.getDefaultValue(w.getLayerTree().getBundle()));
		} catch (Exception e1) {
			ErrorUtil.handleThrowable(e1);
			target.setTitle(w.getLayerTree().getNamespace());
		}

		return true;
	}
}
