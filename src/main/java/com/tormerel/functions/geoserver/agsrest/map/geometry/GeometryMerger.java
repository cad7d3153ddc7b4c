package com.tormerel.functions.geoserver.agsrest.map.geometry;

import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.MergedFeature;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.map.RestFeatureDescription;
import com.tormerel.functions.geoserver.agsrest.holder.RendererHolder;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.geometry.merge.GeometryUnion;
import com.tormerel.functions.impl.merge.MergeDispatcher;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class GeometryMerger extends RendererHolder<AgsRestMapService> {
	private GeometryMerger(AgsRestMapService name) {
		super(name);
	}
	
	public static GeometryMerger create(final AgsRestMapService name) {
		return new GeometryMerger(name);
	}
	

	public <G extends IPointColl> MergedFeature<G> mergeWithFeature(EditableLayer<?> layer, final String layerId, final FeatureDescription otherFeature) {
		// The base feature is identified only by layer and id, without geometry; its geometry is
		// fetched on the next line.
		RestFeatureDescription baseFeature = new RestFeatureDescription(null, layer.getIdentifier(), layerId, GeometryMode.NO_GEOMETRY);

		IPointColl g1 = layer.getGeometry(baseFeature);
		IPointColl g2 = layer.getGeometry(otherFeature);
		// The adjacency flag comes from the layer config, so for non-adjacent inputs the result
		// depends on that setting.
		IPointColl g3 = this.mergeGeometries(Arrays.asList(g1, g2), layer.getConfig().isMerge_Adjacent_Objects_Only());

		return new MergedFeature<G>(baseFeature, otherFeature, (G) g3);
	}

	/**
	 * Merges the passed list of features identified by layername and id.
	 * @param <G>				the actual {@link IPointColl} subclass
	 * @param mergeWith		the {@link List} of {@link FeatureDescription}
	 * @param resultLayer 	see {@link EditableLayer}
	 * @param inputLayerId	the identifier of an input feature
	 * @return The {@link MergedFeature}
	 */
	public <G extends IPointColl> MergedFeature<G> mergeFeatures(EditableLayer<?> resultLayer, final String inputLayerId, final List<FeatureDescription> mergeWith) {
		// Geometries are unioned in order: the input feature first, then each item of mergeWith.
		RestFeatureDescription identifiedFeature0 = new RestFeatureDescription(null, resultLayer.getIdentifier(), inputLayerId, GeometryMode.NO_GEOMETRY);

		IPointColl geom0 = resultLayer.getGeometry(identifiedFeature0);
		List<IPointColl> geoms = new ArrayList<IPointColl>();
		geoms.add(geom0);
		for (final FeatureDescription id : mergeWith) {
			final IPointColl geom1 = resultLayer.getGeometry(id);
			geoms.add(geom1);
		}
		// This unions locally in the session's spatial reference; it does not go through
		// MergeDispatcher.
		IPointColl result = this.dissolve(geoms);
		return new MergedFeature<G>(identifiedFeature0, mergeWith, (G) result);
	}

	/**
	 * Merges the passed geometries; if {@code mergeAdjacentObjectsOnly}, it tries to find common points; ; it
	 * returns a geometry having 0 (in case of an issue) or 1 (if everthing was fine) parts.
	 * @param <G>					the actual {@link IPointColl} subclass
	 * @param geometries				the {@link List}&lt;{@link G}&gt;
	 * @param mergeAdjacentObjectsOnly if {@code true}, we groups geometries sharing common points and merge them together
	 * @return The merged {@link IPointColl}
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <G extends IPointColl> G mergeGeometries(final List<G> geometries, final boolean mergeAdjacentObjectsOnly) {
		ISpatialReference ssr = MapServiceGroup.fromCurrentSession().getSpatialReference();
		// The raw cast lets any IPointColl list pass; the cast back to G is unchecked and can fail
		// at the caller.
		Object tmp = MergeDispatcher.merge(this.getTarget(), (List) geometries, ssr, mergeAdjacentObjectsOnly);
		return (G) tmp;
	}

	/**
	 * Merges the passed geometries to touching pairs; returns a geometry having 0 (in case of an issue) or 1
	 * (if everything was fine) parts.
	 * @param polygons the {@link IPointColl}
	 * @return the merged objects
	 */
	public IPointColl mergeAll(final List<IPointColl> polygons) {
		// Delegates to the dissolve of the map service; this is not the local dissolve method
		// below.
		return MergeDispatcher.dissolve(this.getTarget(), polygons);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <G extends IPointColl> G dissolve(final List<G> mergeWith) {
		return (G) GeometryUnion.union((List) mergeWith, MapServiceGroup.fromCurrentSession().getSpatialReference());
	}


	/**
	 * Merges the feature of the layer with the other feature, as
	 * {@link #mergeWithFeature(EditableLayer, String, FeatureDescription)}.
	 */
	public <G extends IPointColl> MergedFeature<G> mergeFeatures(final EditableLayer<?> layer, final String layerId, final FeatureDescription other) {
		return mergeWithFeature(layer, layerId, other);
	}
}
