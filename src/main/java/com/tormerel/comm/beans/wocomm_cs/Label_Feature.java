/*
 * Describes one label feature: feature geometry, labels, label point and relates as child elements
 * in that order, with an id and a rotation as attributes. Instances are built through setters, and
 * JAXB reads the fields directly.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label_feature", propOrder = {"geometry", "labels", "label_POINT", "relates"})
public class Label_Feature implements Serializable {

	private static final long serialVersionUID = 1L;

	// The field layout places the labelfeatureid attribute between elements, but output order
	// follows propOrder, not declaration order.
	@XmlElement(name = "GEOMETRY")
	protected FEATURE_GEOMETRY geometry;
	@XmlElement(name = "LABELS")
	protected Labels labels;
	@XmlElement(name = "LABEL_POINT")
	protected GEOMETRY label_POINT;
	@XmlAttribute(name = "labelfeatureid")
	protected String labelfeatureid;
	@XmlElement(name = "RELATES")
	protected Relates relates;
	// As a Double wrapper, an unset rotation is omitted rather than written as 0.0; no unit or
	// range is enforced here.
	@XmlAttribute(name = "rotation")
	protected Double rotation;

	public void setGEOMETRY(FEATURE_GEOMETRY value) {
		this.geometry = value;
	}

	public void setLABELS(Labels value) {
		this.labels = value;
	}

	public void setLABEL_POINT(GEOMETRY value) {
		this.label_POINT = value;
	}

	public void setLabelfeatureid(String value) {
		this.labelfeatureid = value;
	}

	public void setRELATES(Relates value) {
		this.relates = value;
	}

	public void setRotation(Double value) {
		this.rotation = value;
	}
}
