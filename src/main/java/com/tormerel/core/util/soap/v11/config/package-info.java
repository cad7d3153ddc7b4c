/**
 * Places this package's JAXB bindings in the SOAP 1.1 envelope namespace.
 */
@XmlSchema(namespace = "http://schemas.xmlsoap.org/soap/envelope/")
package com.tormerel.core.util.soap.v11.config;

import javax.xml.bind.annotation.XmlSchema;
