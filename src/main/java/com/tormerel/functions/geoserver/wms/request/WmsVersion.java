/*
 * Maps each supported WMS version number to the service class used for it, and reports WMS as the
 * service type for every constant.
 */
package com.tormerel.functions.geoserver.wms.request;

import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wms.capabilities.Wms110Service;
import com.tormerel.functions.geoserver.wms.capabilities2.WmsCapabilitiesSource;
import com.tormerel.functions.geoserver.wms.v130.WmsServiceRoot;
import com.tormerel.util.version.VersionNumberMisc;

public enum WmsVersion implements OgcService<WmsVersion> {

	/**
	 * Constants are declared newest first, which is also the order values() returns them in.
	 */
	WMS_1_3_0(new VersionNumberMisc(new long[] { 1L, 3L, 0L }), WmsServiceRoot.class),
	WMS_1_1_1(new VersionNumberMisc(new long[] { 1L, 1L, 1L }), WmsCapabilitiesSource.class),
	/**
	 * 1.1.0 and 1.0.0 share Wms110Service, while 1.1.1 and 1.3.0 each have their own class.
	 */
	WMS_1_1_0(new VersionNumberMisc(new long[] { 1L, 1L, 0L }), Wms110Service.class),
	WMS_1_0_0(new VersionNumberMisc(new long[] { 1L, 0L, 0L }), Wms110Service.class);

	private final VersionNumberMisc version;

	/**
	 * Returned through getRequestClass as a raw-typed subclass of AbstractWmsService2.
	 */
	private final Class<? extends AbstractWmsService2> serviceClass;

	private WmsVersion(final VersionNumberMisc version, final Class<? extends AbstractWmsService2> serviceClass) {

		this.version = version;
		this.serviceClass = serviceClass;
	}

	@Override
	public Class<? extends AbstractWmsService2> getRequestClass() {
		return serviceClass;
	}

	@Override
	public VersionNumberMisc getVersion() {
		return version;
	}

	@Override
	public ServiceType getServiceConfig() {
		return ServiceType.WMS;
	}
}
