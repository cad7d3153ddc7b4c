/*
 * Binds an element whose only content is an id attribute placed in the GML namespace.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A GML object id (gml:id).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GmlObjectIdType", propOrder = {})
public class GmlObjectId implements WFSConfigElement {

	// The attribute's namespace is set explicitly, so the id is read and written in the GML
	// namespace rather than the OGC one.
	@XmlAttribute(name = "id", namespace = "http://www.opengis.net/gml")
	protected String id;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
}
