/*
 * Lists the supported WMTS versions, each tied to its version number and to the WmtsLayer subclass
 * that reads its capabilities. There is one constant, 1.0.0, read by CapabilitiesReader, which in
 * turn reports this constant's version as its own.
 */
package com.tormerel.functions.geoserver.wmts.types;

import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.wmts.capabilities.CapabilitiesReader;
import com.tormerel.util.version.VersionNumberMisc;

public enum WmtsVersion implements OgcService<WmtsVersion> {
	WMTS_1_0_0(new VersionNumberMisc(new long[]{1L, 0L, 0L}), CapabilitiesReader.class);

	private final VersionNumberMisc version;
	/**
	 * Returned by getRequestClass as the class that reads capabilities for this version.
	 */
	private final Class<? extends WmtsLayer> capabilitiesType;

	private WmtsVersion(VersionNumberMisc version, Class<? extends WmtsLayer> clazz) {
		this.version = version;
		capabilitiesType = clazz;
	}

	@Override
	public Class<? extends WmtsLayer> getRequestClass() {
		return capabilitiesType;
	}

	@Override
	public VersionNumberMisc getVersion() {
		return version;
	}

	@Override
	public ServiceType getServiceConfig() {
		return ServiceType.WMTS;
	}
}
