/*
 * Base of the WMTS Capabilities root; it binds only the OWS OperationsMetadata element, which
 * lists the server's operations and endpoints.
 */
package net.opengis.wmts.v_1_0_0.ows.v_1_1_0;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The common part of OWS capabilities documents.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CapabilitiesBaseType", propOrder = {"operationsMetadata"})
public class CapabilitiesBaseType {

	@XmlElement(name = "OperationsMetadata")
	protected OperationsMetadata operationsMetadata;

	// Null when the document has no OperationsMetadata.
	public OperationsMetadata getOperationsMetadata() {
		return operationsMetadata;
	}
}
