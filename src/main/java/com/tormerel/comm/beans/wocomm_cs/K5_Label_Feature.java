/*
 * Describes one label feature as up to three child elements (feature geometry, label image and
 * label point) plus id and name attributes. The class offers only setters, so instances are built
 * in Java and marshalled, with JAXB reading the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "k5_label_feature", propOrder = {"geometry", "label_IMAGE", "label_POINT"})
public class K5_Label_Feature implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "GEOMETRY")
	protected FEATURE_GEOMETRY geometry;
	@XmlElement(name = "LABEL_IMAGE")
	protected LABEL_IMAGE_Client label_IMAGE;
	// The label point uses GEOMETRY, while the feature outline uses FEATURE_GEOMETRY; the setters
	// take these distinct types.
	@XmlElement(name = "LABEL_POINT")
	protected GEOMETRY label_POINT;
	// labelfeatureid and labelfeaturename are attributes, so they stay outside propOrder and a
	// null leaves them out.
	@XmlAttribute(name = "labelfeatureid")
	protected String labelfeatureid;
	@XmlAttribute(name = "labelfeaturename")
	protected String labelfeaturename;

	public void setGEOMETRY(FEATURE_GEOMETRY value) {
		this.geometry = value;
	}

	public void setLABEL_IMAGE(LABEL_IMAGE_Client value) {
		this.label_IMAGE = value;
	}

	public void setLABEL_POINT(GEOMETRY value) {
		this.label_POINT = value;
	}

	public void setLabelfeatureid(String value) {
		this.labelfeatureid = value;
	}

	public void setLabelfeaturename(String value) {
		this.labelfeaturename = value;
	}
}
