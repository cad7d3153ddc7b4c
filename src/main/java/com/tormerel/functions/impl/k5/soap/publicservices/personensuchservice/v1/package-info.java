/**
 * Binds the JAXB types of this package to the service's XML namespace and makes their elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://www.k-5.at/publicservices/personensuchservice/1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.tormerel.functions.impl.k5.soap.publicservices.personensuchservice.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
