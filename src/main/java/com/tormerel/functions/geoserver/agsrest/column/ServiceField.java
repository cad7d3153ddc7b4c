/*
 * A field of a table layer, which it reports as its layer through getLayer.
 */
package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;

public class ServiceField extends AbstractField<ServiceVariants.ServiceVariantF> {
	private TableLayer service;

	ServiceField(final Field fieldBean) {
		super(fieldBean);
	}

	/**
	 * Null until setService runs, so getLayer also returns null before that.
	 */
	public TableLayer getService() {
		return service;
	}

	public void setService(final TableLayer service) {
		this.service = service;
	}

	@Override
	public boolean isIndexed() {
		// Always false for table layer fields.
		return false;
	}

	@Override
	public QueryableLayer<ServiceVariants.ServiceVariantF> getLayer() {
		return getService();
	}
}
