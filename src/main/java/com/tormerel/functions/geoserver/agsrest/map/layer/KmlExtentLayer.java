/*
 * Stands for a KML source known only by its extent. The constructor turns the KML extent's corner
 * values into an envelope in the spatial reference of the current group project session and stores
 * it under that reference. The layer has no shape field and no dynamic layer definition, cannot be
 * edited, and always reports features. Its geometry type comes from the KML extent.
 */
package com.tormerel.functions.geoserver.agsrest.map.layer;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.FeatureLayerType;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.ShapeFieldInfo;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.impl.querying.user.layer.StubQueryLayer;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.rest.api.agol.kml.schema.ExtentForKml;

public class KmlExtentLayer extends AbstractLayer<ServiceVariantC> implements ShapeFieldInfo {

	private ExtentForKml extent;
	private StubQueryLayer featureQuery;

	public KmlExtentLayer(LayerDescriptor<ServiceVariantC> config, final ExtentForKml extent) {
		super(config);

		// The envelope is built directly in the session's spatial reference, so the corner values
		// are used as they are, with no projection.
		final ISpatialReference projectSrs = GroupProjectSession.requireGroupProject()
			.getProject()
			.getSessionContext()
			.getSpatialReference();
		this.extent = extent;
		// With xmin 1, ymin 2, xmax 5 and ymax 8, the corners become (1,2) and (5,8).
		ICoordinate min = Coordinate.xy(extent.xmin, extent.ymin);
		ICoordinate max = Coordinate.xy(extent.xmax, extent.ymax);
		getExtents().put(projectSrs, new EnvelopeSyn(min, max, projectSrs));
	}

	@Override
	public TocSubGroup<ServiceVariantC> createView(MapDocument<ServiceVariantC> document) {
		return new KmlLayer(this);
	}

	@Override
	public Layer_Type_List getType() {
		return Layer_Type_List.FEATURE;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	public boolean isFeatureEditLayer() {
		return false;
	}

	@Override
	public DataColumn getShapeField() {
		return null;
	}

	@Override
	public Type_Dynamic_Layer_Syn getDynamicLayer() {
		return null;
	}

	@Override
	public FeatureLayerType getLayerType() {
		return FeatureLayerType.LYR_FEATURE;
	}

	@Override
	public boolean hasFeatures() {
		// Returns true without looking at any data, so LayerGroup2.removeEmptyLayers never drops
		// this layer.
		return true;
	}

	@Override
	public ShapeType getGeometryType() {
		// The geometry type is read from the held extent on each call, so it depends on the extent
		// passed to the constructor.
		return ShapeType.fromGeometryType(this.getExtentForKml()
			.getGeometryType());
	}

	/**
	 * The KML extent held by the layer.
	 */
	public ExtentForKml getExtentForKml() {
		return extent;
	}
}
