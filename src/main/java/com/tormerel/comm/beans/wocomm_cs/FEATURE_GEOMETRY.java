/*
 * Holds one feature's id, geometry string and geometry type as XML attributes of a
 * FEATURE_GEOMETRY element, which can also be a document root. The class has only setters, so
 * values go out through JAXB rather than being read back by Java callers.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code FEATURE_GEOMETRY} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature_geometry")
@XmlRootElement(name = "FEATURE_GEOMETRY")
public class FEATURE_GEOMETRY implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlAttribute(name = "geometry")
	protected String geometry;
	@XmlAttribute(name = "type")
	protected Geometry_Type_List type;

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public void setGeometry(String value) {
		this.geometry = value;
	}

	public void setType(Geometry_Type_List value) {
		this.type = value;
	}
}
