/*
 * Carries a centre point, scale and rotation together with an overlap value and a list of
 * Page_Index children in one element. The list is the only child element; every other value is an
 * attribute. Pages are added through the list returned by getPAGE_INDICES, since no setter exists
 * for it.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code CENTERPOINT_SCALE_MULTI} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "centerpoint_scale_multi_client", propOrder = {"page_INDICES"})
@XmlRootElement(name = "CENTERPOINT_SCALE_MULTI")
public class CENTERPOINT_SCALE_MULTI_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	// An Integer, so it is null when the attribute is absent; no range is enforced here.
	@XmlAttribute(name = "overlap")
	protected Integer overlap;
	// Each list entry is written as one Page_Index element, in list order.
	@XmlElement(name = "Page_Index")
	protected List<Page_Index> page_INDICES;
	@XmlAttribute(name = "rotation")
	protected Double rotation;
	@XmlAttribute(name = "scale")
	protected Double scale;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "y")
	protected Double y;

	public Integer getOverlap() {
		return overlap;
	}

	public void setOverlap(Integer value) {
		this.overlap = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Page_Index> getPAGE_INDICES() {
		if (page_INDICES == null) {
			page_INDICES = new ArrayList<>();
		}
		return this.page_INDICES;
	}

	public Double getRotation() {
		return rotation;
	}

	public void setRotation(Double value) {
		this.rotation = value;
	}

	public Double getScale() {
		return scale;
	}

	public void setScale(Double value) {
		this.scale = value;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double value) {
		this.y = value;
	}
}
