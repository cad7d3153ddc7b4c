/*
 * Binds an element that carries a feature identifier only in its fid attribute, with no child
 * content.
 */
package net.opengis.wfs.v_1_1_0.ogc_simple;

import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A feature id (fid).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeatureIdType", propOrder = {})
public class FeatureIdType implements WFSConfigElement {

	// Null when the fid attribute is absent.
	@XmlAttribute(name = "fid")
	protected String fid;

	public String getFid() {
		return fid;
	}
}
