/*
 * Picks and holds the legend filter for a renderer. Unique-value renderers get a filter that
 * matches layers by attribute values, and every other renderer, null included, gets the
 * intersection count filter. Subclasses read the renderer through getRenderer.
 */
package com.tormerel.functions.geoserver.agsrest.map.renderer;

import com.tormerel.comm.beans.esri.Type_Renderer;
import com.tormerel.comm.beans.esri.Type_Renderer_Unique;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.impl.PolygonSelectionQuery;
import com.tormerel.functions.impl.legend.LayerFilter;

import java.util.List;

public abstract class RendererFilter<R extends Type_Renderer> implements LayerFilter {



	public static RendererFilter<?> forRenderer(Type_Renderer r) {
		// The check uses instanceof, so subclasses of the unique-value renderer also get the
		// unique-value filter.
		if (r instanceof Type_Renderer_Unique)
			return new UniqueValueFilter((Type_Renderer_Unique) r);
		else
			return new IntersectFilter(r);
	}

	private final R renderer;

	protected RendererFilter(R r) {
		this.renderer = r;
	}

	protected R getRenderer() {
		return renderer;
	}

	@Override
	public abstract <L extends LayerInfo> List<L> filter(PolygonSelectionQuery polygon, List<L> visibleLayers);

	/**
	 * The legend entries that the renderer shows for the selection, as
	 * {@link #filter(PolygonSelectionQuery, List)}.
	 */
	public <L extends LayerInfo> List<L> getLegendEntries(PolygonSelectionQuery polygon, List<L> entries) {
		return filter(polygon, entries);
	}

}
