/*
 * Groups the Bing feature descriptions of one feature type as a symbology layer, cached in the
 * short application scope with at most 20 entries. The constructor binds the type and creates the
 * layer's own description cache. addFeatureDescription builds a point description tagged with that
 * type and stores it through putFeatureDescription, while lookups by id go straight to the cache.
 * Symbology calls throw, selection is never visible, and copy and clone both make a shallow
 * Object.clone copy.
 */
package com.tormerel.functions.geoserver.bing.display;

import com.tormerel.core.config.project.SELECTION_SYMBOLOGY_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.functions.geoserver.FeatureDescriptionCache;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.bing.BingFeatureType;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * holds the Bing feature descriptions of one feature type for display.
 */
@CachedObject(scope = CacheScope.APPLI_SHORT, name = "Bing feature type descriptions", maxSize = 20)
public class FeatureTypeDescription implements SymbologyLayer {

	private BingFeatureType featureType;
	private FeatureDescriptionCache descriptions;

	@Override
	public void setSelectionSymbology(SELECTION_SYMBOLOGY_Config config) {
		// Throws instead of storing the config, so callers must not set selection symbology on
		// this layer.
		throw UncheckedException.ni();
	}

	@Override
	public ResolvableSymbol<?, ?> getSymbologyFor(String valueString) {
		throw UncheckedException.ni();
	}

	@Override
	public boolean isSelectionVisible() {
		return false;
	}

	@Override
	public com.tormerel.functions.geoserver.FeatureDescription putFeatureDescription(com.tormerel.functions.geoserver.FeatureDescription featureDescription) {
		// Delegates to the layer's own cache and passes back whatever that cache returns.
		return descriptions.putFeatureDescription(featureDescription);
	}

	/**
	 * Builds a description of the given point and adds it to this type's descriptions.
	 */
	public void addFeatureDescription(String diplayString,
			IPointCollSinglepoint pointGeometry,
			EnvelopeSyn bounds, GeometryMode query) {
		// The display string becomes the feature id, and the type comes from this layer, so every
		// description added here carries this layer's feature type.
		FeatureDescription result = new FeatureDescription(featureType, diplayString, pointGeometry, bounds, query);
		putFeatureDescription(result);
	}

	@Override
	public boolean hasFeatureDescription(String id) {
		return descriptions.hasFeatureDescription(id);
	}

	@Override
	public com.tormerel.functions.geoserver.FeatureDescription getFeatureDescription(String id) {
		return descriptions.getFeatureDescription(id);
	}

	public FeatureTypeDescription copy() {
		try {
			// Object.clone copies fields shallowly, so the copy shares the same feature type and
			// description cache. Any failure is wrapped unchecked, with this layer's text in the
			// message.
			return (FeatureTypeDescription) super.clone();
		} catch (Throwable e) {
			throw ThrowableUtil.wrap("Failed to clone the layer description " + toString(), e);
		}
	}

	FeatureTypeDescription(BingFeatureType bingFeatureType) {
		featureType = bingFeatureType;
		// Each layer gets its own cache instance, all under the same name.
		descriptions = new FeatureDescriptionCache("Bing feature descriptions");
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		// Finalizes the description cache after the superclass; a shallow copy holds that same
		// cache object.
		descriptions.finalize();
	}

	@Override
	public String toString() {
		// Only the feature type is printed, which keeps the clone failure message short.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("featureType", featureType);
		return builder.toString();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy, whose failures arrive unchecked rather than as
		// CloneNotSupportedException.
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
