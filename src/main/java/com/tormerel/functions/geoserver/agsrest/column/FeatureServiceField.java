/*
 * A field of a feature service layer: it holds its layer and hands it to the shared field code
 * through getLayer, and it lets callers set its default value and nullability.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.comm.fields.EGenericType;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

public class FeatureServiceField extends AbstractField<ServiceVariants.ServiceVariantF> {
	private QueryableLayer<ServiceVariants.ServiceVariantF> layer;

	FeatureServiceField(final Field fieldBean) {
		super(fieldBean);
	}

	public QueryableLayer<ServiceVariants.ServiceVariantF> getFeatureLayer() {
		return layer;
	}

	public void setLayer(final QueryableLayer<ServiceVariants.ServiceVariantF> l) {
		layer = l;
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * false only for string fields of a layer supporting upper queries.
	 */
	@Override
	public boolean isIndexed() {
		// The layer must be set first. Returns false only for string fields on layers that support
		// upper queries; a numeric field on such a layer stays indexed.
		return !getFeatureLayer().isSupportingUpperQueries() || getGenericType() != EGenericType.STRING;
	}

	public void setValue(final Object v) {
		value = v;
	}

	/**
	 * Overrides the value resolved at construction, which allowsNull reports.
	 */
	public void setNullable(final boolean b) {
		nullable = b;
	}

	@Override
	public QueryableLayer<ServiceVariants.ServiceVariantF> getLayer() {
		return getFeatureLayer();
	}
}
