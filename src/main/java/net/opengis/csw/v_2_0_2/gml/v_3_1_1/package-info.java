/**
 * The GML 3.1.1 package (namespace http://www.opengis.net/gml) of the CSW 2.0.2 bindings.
 */
@XmlSchema(namespace = "http://www.opengis.net/gml", elementFormDefault = XmlNsForm.QUALIFIED)
package net.opengis.csw.v_2_0_2.gml.v_3_1_1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
