/**
 * Places this package's bound classes in the GPX 1.0 namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://www.topografix.com/GPX/1/0", elementFormDefault = XmlNsForm.QUALIFIED)
package com.tormerel.functions.geoserver.gpx.gpx_1_0.config;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
