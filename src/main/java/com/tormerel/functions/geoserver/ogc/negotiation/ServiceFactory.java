package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.wms.element.WmsElementLayer;
import com.tormerel.functions.geoserver.wfs.stub.UnsupportedWfsService;
import com.tormerel.functions.geoserver.wmts.unavailable.UnavailableWmtsService;

public class ServiceFactory
{

	private ServiceFactory()
	{
		// internal
	}

	/**
	 * creates a new "not alive" instance of a service
	 *
	 * @param serviceType service type for which the instance shall be created
	 * @param ogcService service which is responsible for the service connection object
	 * @param cause the exception which caused the creation
	 * @return a new instance for the requested type
	 */
	public static AbstractOgcServiceConnection createService(ServiceType serviceType, NegotiatedService<?> ogcService, UncheckedException cause)
	{
		switch (serviceType)
		{
			case WMS:
				return new WmsElementLayer((NegotiatedService) ogcService, cause);
			case WMTS:
				return new UnavailableWmtsService((NegotiatedService) ogcService, cause);
			case WFS:
				return new UnsupportedWfsService((NegotiatedService) ogcService, cause);
			default:
				throw UncheckedException.ns(serviceType.toString());
		}
	}

}
