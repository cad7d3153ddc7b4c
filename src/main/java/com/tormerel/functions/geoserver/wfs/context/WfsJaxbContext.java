/*
 * Sets up XML binding for WFS 1.1.0 by giving the XmlBinder base a fixed list of packages.
 */
package com.tormerel.functions.geoserver.wfs.context;

import com.tormerel.core.util.xml.bind.XmlBinder;

/**
 * JAXB Context for WFS v1.1.0.
 */
public class WfsJaxbContext extends XmlBinder {

	/**
	 * Default Constructor
	 */
	public WfsJaxbContext() {
		// The packages are joined by colons, which is the JAXB context-path form, so one context
		// covers all four packages.
		super(null,
				"net.opengis.wfs.v_1_1_0:net.opengis.wfs.v_1_1_0.ows.v_1_0_0:net.opengis.wfs.v_1_1_0.ogc_simple:net.opengis.wfs.v_1_1_0.gml.v_3_1_1");
	}

}
