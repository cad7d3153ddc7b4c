/*
 * Adapts the WFS 2.0 capabilities JAXB types to the endpoint lookup of its superclass. The three
 * overridden hooks cast the given node to an Operation, a DCP or a RequestMethodType and return
 * its DCP list, its HTTP Get and Post elements, or its href. A node of another class makes the
 * cast throw ClassCastException.
 */
package com.tormerel.functions.geoserver.wfs.request.capabilities;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.JAXBElement;

import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.DCP;
import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.Operation;
import net.opengis.wfs.v_2_0_0.ows.v_1_1_0.RequestMethodType;

public class CapabilitiesReader extends com.tormerel.functions.geoserver.wfs.endpoint.EndpointBuilder
{
	// OperationsMetadata
	public List<DCP> dcpsOf(Operation operation)
	{
		return operation.getDCPS();
	}

	// DCP
	protected List<JAXBElement<RequestMethodType>> getsAndPostsOf(DCP configElement)
	{
		return configElement.getHTTP().getGetsAndPosts();
	}

	// RequestMethodType
	protected String hrefOf(RequestMethodType requestMethodType)
	{
		return requestMethodType.getHref();
	}

	@Override
	protected List<JAXBElement<RequestMethodType>> getJaxbElements(WFSConfigElement node)
	{
		return getsAndPostsOf((DCP) node);
	}

	@Override
	protected String getUrl(WFSConfigElement node)
	{
		return hrefOf((RequestMethodType) node);
	}

	@Override
	protected List<DCP> selectConfigs(WFSConfigElement node)
	{
		return dcpsOf((Operation) node);
	}
}
