package com.tormerel.functions.geoserver.agsrest.column;

import com.tormerel.comm.beans.esri.Field;
import com.tormerel.functions.geoserver.GeoLayer;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;

public class ServiceField extends AbstractField {
	private TableLayer service;

	ServiceField(final Field fieldBean) {
		super(fieldBean);
	}

	public TableLayer getService() {
		return service;
	}

	public void setService(final TableLayer service) {
		this.service = service;
	}

	@Override
	public boolean isIndexed() {
		// These fields never report themselves as indexed.
		return false;
	}

	@Override
	public GeoLayer getLayer() {
		// Returns null until setService has been called.
		return getService();
	}
}
