/**
 * Binds this package to the SOAP 1.2 envelope namespace, with elements namespace-qualified by
 * default.
 */
@XmlSchema(namespace = "http://www.w3.org/2003/05/soap-envelope", elementFormDefault = XmlNsForm.QUALIFIED)
package com.tormerel.core.util.soap.v12.config;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
