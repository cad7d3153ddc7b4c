/*
 * Keeps, for one WFS feature type, a store of FeatureDescription entries keyed by their
 * description string, and picks a selection symbol from the shape of a stored geometry.
 * addFeatureDescription wraps a description, geometry and mode into a new WFS FeatureDescription
 * and puts it in the store. getSymbologyFor later looks that entry up to choose a point, polyline
 * or polygon symbol. The get, put and has lookups all delegate to the store built in the
 * constructor, and isSpatial asks the wrapped feature type. Instances are marked as short-lived
 * application cache objects with a cap of 20.
 */
package com.tormerel.functions.geoserver.wfs.display;

import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionCache;
import com.tormerel.functions.geoserver.FeatureDescriptionStore;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureTypeApi;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.handler.IContext;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@CachedObject(scope = CachedObject.CacheScope.APPLI_SHORT, name = "WFS feature type descriptions", maxSize = 20)
public class FeatureTypeDescription implements SymbologyLayer, com.tormerel.functions.geoserver.wfs.cache.FeatureDescriptionCache {

	private WfsFeatureTypeApi featureType;
	private FeatureDescriptionStore descriptions;

 	FeatureTypeDescription( final WfsFeatureTypeApi featureType) {

		this.featureType = featureType;
		// Each new instance starts with its own empty store; copies made through copy reuse it.
		descriptions = new FeatureDescriptionCache("WFS feature descriptions");
	}

	public FeatureTypeDescription copy() {
		try {
			// Object.clone copies fields shallowly, so the copy points at the same feature type
			// and the same store, and entries added through one are seen through the other.
			return (FeatureTypeDescription) super.clone();

		} catch (final CloneNotSupportedException e) {
			throw ThrowableUtil.wrap("Failed to clone the layer description " + toString(), e);
		}
	}

	@Override
	public void setSelectionSymbology(final SELECTION_SYMBOLOGY_Config config) {
		throw UncheckedException.ns();
	}

	@Override
	public ResolvableSymbol<?, ?> getSymbologyFor(final String description) {
		// A blank description, an unknown description and an entry with a null geometry (as after
		// toggle) all fall back to the polygon selection symbol.
		if (StringUtils.isBlank(description)) {
			return ShapeType.POLYGON.createSelectionSymbol((SELECTION_SYMBOLOGY_Config) null, (IContext) RequestContext
					.getInstance());
		}

		final FeatureDescription geoserverFeatureDescription = descriptions.getFeatureDescription(description);
		if ((geoserverFeatureDescription == null) || (geoserverFeatureDescription.getGeometry() == null)) {
			return ShapeType.POLYGON.createSelectionSymbol((SELECTION_SYMBOLOGY_Config) null, (IContext) RequestContext
					.getInstance());
		}

		final EPointCollType pointCollType = geoserverFeatureDescription.getGeometry().getPointCollType();
		// Only POINT and POLYLINE get their own symbols; every other point-collection type maps to
		// the polygon symbol.
		switch (pointCollType) {
		case POINT:
			return ShapeType.POINT.createSelectionSymbol((SELECTION_SYMBOLOGY_Config) null, (IContext) RequestContext
					.getInstance());
		case POLYLINE:
			return ShapeType.POLYLINE.createSelectionSymbol((SELECTION_SYMBOLOGY_Config) null, (IContext) RequestContext
					.getInstance());
		default:
			return ShapeType.POLYGON.createSelectionSymbol((SELECTION_SYMBOLOGY_Config) null, (IContext) RequestContext
					.getInstance());
		}
	}

	@Override
	public boolean isSelectionVisible() {
		return true;
	}

	@Override
	public FeatureDescription putFeatureDescription(final FeatureDescription featureDescription) {
		return descriptions.putFeatureDescription(featureDescription);
	}

	@Override
	public FeatureDescription getFeatureDescription(final String description) {
		return descriptions.getFeatureDescription(description);
	}

	public void addFeatureDescription(final String description, final IPointColl geometry, final GeometryMode mode) {

		// The feature type's name fills the QName argument of the new description.
		putFeatureDescription(
				new com.tormerel.functions.geoserver.wfs.display.FeatureDescription(
						featureType.getTypeName(), description, geometry, mode));
	}

	@Override
	public boolean hasFeatureDescription(final String description) {
		return descriptions.hasFeatureDescription(description);
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("featureType", featureType);
		builder.append("featureCache", descriptions);
		return builder.toString();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// copy calls super.clone rather than this method, so there is no recursion, and a
		// CloneNotSupportedException reaches callers wrapped by ThrowableUtil instead of as the
		// declared checked exception.
		return copy();
	}

	/**
	 * Whether the feature type has a geometry, as the feature type tells.
	 */
	@Override
	public boolean isSpatial() {
		return featureType.isSpatialContainer();
	}
}
