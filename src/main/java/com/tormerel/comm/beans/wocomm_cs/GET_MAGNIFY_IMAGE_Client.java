/*
 * JAXB binding for GET_MAGNIFY_IMAGE that extends Get_Image_Base with target_scale, target_x and
 * target_y attributes. Each is a nullable Double with a getter and setter, and the class adds no
 * child elements of its own.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MAGNIFY_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_magnify_image_client")
@XmlRootElement(name = "GET_MAGNIFY_IMAGE")
public class GET_MAGNIFY_IMAGE_Client extends Get_Image_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Double, so a target left unset stays null and its attribute is not marshalled;
	 * callers of the getter must handle null before unboxing.
	 */
	@XmlAttribute(name = "target_scale")
	protected Double target_Scale;
	@XmlAttribute(name = "target_x")
	protected Double target_X;
	@XmlAttribute(name = "target_y")
	protected Double target_Y;

	public Double getTarget_Scale() {
		return target_Scale;
	}

	public void setTarget_Scale(Double value) {
		this.target_Scale = value;
	}

	public Double getTarget_X() {
		return target_X;
	}

	public void setTarget_X(Double value) {
		this.target_X = value;
	}

	public Double getTarget_Y() {
		return target_Y;
	}

	public void setTarget_Y(Double value) {
		this.target_Y = value;
	}
}
