package net.opengis.csw.v_2_0_2.gml.v_3_1_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * The registry of the GML 3.1.1 package of the CSW 2.0.2 bindings. The catalog marshaller names this package in its
 * JAXB context path; the requests it sends carry no GML, so the package declares no beans.
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

}
