package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.functions.geoserver.FeatureLayer;
import com.tormerel.functions.geoserver.GeoLayer;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

public class FeatureServiceField extends AbstractField {
	private FeatureLayer<ServiceVariant> layer;

	FeatureServiceField(final Field fieldBean) {
		super(fieldBean);
	}

	public FeatureLayer<ServiceVariant> getFeatureLayer() {
		return layer;
	}

	public void setLayer(final FeatureLayer<ServiceVariant> l) {
		layer = l;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * false only for string fields of a layer supporting upper queries.
	 */
	@Override
	public boolean isIndexed() {
		// A missing layer throws an exception here, so setLayer must be called before this method
		// is used.
		return !getFeatureLayer().isSupportingUpperQueries() || getGenericType() != EGenericType.STRING;
	}

	/**
	 * This becomes the value returned by getDefaultValue().
	 */
	public void setValue(final Object v) {
		value = v;
	}

	public void setNullable(final boolean b) {
		nullable = b;
	}

	@Override
	public GeoLayer getLayer() {
		return getFeatureLayer();
	}
}
