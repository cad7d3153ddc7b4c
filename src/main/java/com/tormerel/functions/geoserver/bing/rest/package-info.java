/**
 * Places this package's JAXB types in the shown XML namespace and qualifies their elements by
 * default.
 */
@XmlSchema(namespace = "http://schemas.microsoft.com/search/local/ws/rest/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.tormerel.functions.geoserver.bing.rest;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
