package com.tormerel.functions.geoserver.wfs.context2;

import com.tormerel.core.util.xml.bind.XmlBinder;

/**
 * Binder for JAXB <i>X</i>ML preparation of data for Wfs 2.0 Context
 * <p>
 *
 */
public class Wfs20JaxbContext extends XmlBinder {

    /**
     * Construct a JAXB binder
     *
     */
    public Wfs20JaxbContext() {
        // The colon-separated list names the generated packages for WFS 2.0, filter encoding, OWS
        // and GML 3.2, so one context can marshal requests mixing all four.
        super(null, "net.opengis.wfs.v_2_0_0:net.opengis.wfs.v_2_0_0.fes.v_2_0:net.opengis.wfs.v_2_0_0.ows.v_1_1_0:net.opengis.gml.v_3_2_2");
    }
}
