package com.tormerel.functions.geoserver.wfs.capabilities2;

import com.tormerel.functions.geoserver.wfs.endpoint.EndpointBuilder;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import java.util.List;

import javax.xml.bind.JAXBElement;

import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.DCP;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.Operation;
import net.opengis.wfs.v_1_1_0.ows.v_1_0_0.RequestMethodType;

/**
 * 
 * Get none library specific process references
 * from given Operation Config Element
 */

public class OperationDcpExtractor extends EndpointBuilder {

	/**
	 * get process references
	 * 
	 * @param operation 
	 * 
	 * @return list of DCP
	 */
	public List<DCP> extractDcps(Operation operation) {
		// Each DCP holds the HTTP Get and Post entries that later yield endpoint URLs.
		return operation.getDCPS();
	}
	/**
	 * get the href of a request method
	 * 
	 * @param config request method config element
	 * 
	 * @return href URL
	 */
	protected String extractHref(RequestMethodType config) {
		return config.getHref();
	}
	/**
	 * get GET/POST- 
	 * Param
	 * @param dcp DCP
	 * 
	 * @return List<GetOrPost> getOrPostParams
	 */
	protected List<JAXBElement<RequestMethodType>> extractGetsAndPosts(DCP dcp) {
		// Assumes every DCP carries an HTTP element; a DCP without one fails here.
		return dcp.getHTTP().getGetsAndPosts();
	}
	
	/**
	 * The casts in these overrides tie the builder to WFS 1.1.0 OWS types: passing any other
	 * config element throws ClassCastException.
	 */
	@Override
	protected List getJaxbElements(WFSConfigElement config) {
		
		DCP dcp = (DCP)config;
		
		return extractGetsAndPosts(dcp);
	}

	@Override
	protected String getUrl(WFSConfigElement element) {
		
		return extractHref((RequestMethodType)element);
	}

	/**
	 * Selection starts at an Operation and narrows to its DCPs, then to Get/Post methods, then to
	 * their hrefs.
	 */
	@Override
	protected List selectConfigs(WFSConfigElement config) {
		
		Operation operation = (Operation)config;
		
		return extractDcps(operation);
	}


}
