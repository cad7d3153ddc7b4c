/*
 * JAXB root element IMAGE_INFO, extending Simple_Image_Info with an optional CENTERPOINT_SCALE
 * child and height_px, width_px, layer, transparency and url attributes. Sizes are held as Integer
 * and transparency as BigInteger. Overloaded setters accept the other numeric type and convert it,
 * mapping null to null.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code IMAGE_INFO} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "image_info_client", propOrder = {"centerpoint_SCALE"})
@XmlRootElement(name = "IMAGE_INFO")
public class IMAGE_INFO_Client extends Simple_Image_Info implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CENTERPOINT_SCALE")
	protected CENTERPOINT_SCALE_Client centerpoint_SCALE;
	@XmlAttribute(name = "height_px")
	protected Integer height_Px;
	@XmlAttribute(name = "layer")
	protected Imagelayer_Type_List layer;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "width_px")
	protected Integer width_Px;

	public void setCENTERPOINT_SCALE(CENTERPOINT_SCALE_Client value) {
		this.centerpoint_SCALE = value;
	}

	public void setHeight_Px(Integer value) {
		this.height_Px = value;
	}

	public void setHeight_Px(BigInteger value) {
		// intValue keeps only the low 32 bits, so a value outside the int range wraps; for
		// example, 2^32 + 5 becomes 5.
		this.height_Px = value == null ? null : value.intValue();
	}

	public Imagelayer_Type_List getLayer() {
		return layer;
	}

	public void setLayer(Imagelayer_Type_List value) {
		this.layer = value;
	}

	public void setTransparency(BigInteger value) {
		this.transparency = value;
	}

	public void setTransparency(Integer value) {
		// Widens the int without loss, and a null Integer leaves the attribute unset.
		this.transparency = value == null ? null : BigInteger.valueOf(value);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public void setWidth_Px(Integer value) {
		this.width_Px = value;
	}

	public void setWidth_Px(BigInteger value) {
		// Same conversion as setHeight_Px: null stays null, and larger values keep only their low
		// 32 bits.
		this.width_Px = value == null ? null : value.intValue();
	}
}
