package com.tormerel.functions.geoserver.wms.request;

import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;

/**
 * Utility class for resolving the required EPSG code for WMS requests.
 */
class EpsgCodeResolver {

	/**
	 * The map view whose spatial reference gives the starting EPSG code.
	 */
	private CenteredPolygon crs;

	private List<AResourceLayerWms<?, ?>> layers;

	/**
	 * Sets the map view.
	 *
	 * @param crs The actual map view.
	 * @return This instance for a fluent API.
	 */
	EpsgCodeResolver withCrs(final CenteredPolygon crs) {
		this.crs = crs;
		return this;
	}

	/**
	 * Defines the layers that should be used to resolve a suitable EPSG code.
	 *
	 * @param layers The layers.
	 * @return This instance for a fluent API.
	 */
	EpsgCodeResolver withLayers(final List<AResourceLayerWms<?, ?>> layers) {
		// The list is copied, so later changes to the caller's list do not affect resolution.
		this.layers = new ArrayList<>(layers);
		return this;
	}

	/**
	 * @return The currently best resolved EPSG code or -1, if no map view is set.
	 */
	int resolveEpsgCode() {

		if (crs == null) {
			return -1;
		}
		// A legacy code of the map is first replaced by its standard code.
		final int standardCrs = getStandardEpsgCode();

		// With a null or empty layer list, the standard code of the map is returned unchanged.
		if (CollectionUtils.isEmpty(layers)) {
			// No layers specified.
			return standardCrs;
		}
		return resolveFromLayers(standardCrs);
	}

	private int resolveFromLayers(final int epsg) {

		// A sorted set, so when several candidates are compatible the lowest code wins.
		final Set<Integer> currentCandidates = new TreeSet<>();
		for (final AResourceLayerWms<?, ?> layer : layers) {
			for (final EpsgSpatialReference layerSR : layer.getSpatialReferences()) {
				// An exact match with any layer wins at once, before other layers are checked.
				if (layerSR.getEPSGCode() == epsg) {
					// Map EPSG code matches a layer SR.
					return epsg;
				}
				currentCandidates.add(layerSR.getEPSGCode());
			}
		}

		return findCompatibleCode(epsg, currentCandidates);
	}

	private static int findCompatibleCode(final int epsg, final Set<Integer> currentCandidates) {

		// Ask the specific compatibility table.
		final List<Integer> compatible = SpatialReferenceCompatibilityUtil.getCompatible(epsg);
		// Without compatible codes the map code is kept even if no layer supports it.
		if (compatible.isEmpty()) {
			return epsg;
		}
		// See if the compatiblity table coincides with the current candidates.
		for (final Integer newEpsg : currentCandidates) {
			if (compatible.contains(newEpsg)) {
				return newEpsg;
			}
		}
		// Falls back to the map code when no layer code is in the compatibility list.
		return epsg;
	}

	private int getStandardEpsgCode() {

		int actualEpsg = crs.getSpatialReference().getEPSGCode();

		final Integer newEpsg = SpatialReferenceCompatibilityUtil.getStandardFromLegacyCode(actualEpsg);
		if (newEpsg != null) {
			// Use the standard replacement of a legacy code.
			actualEpsg = newEpsg;
		}
		return actualEpsg;
	}
}
