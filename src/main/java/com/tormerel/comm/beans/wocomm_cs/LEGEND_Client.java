/*
 * Describes a legend through four attributes on the LEGEND root element: coords, a legend image,
 * height and width, each set through a setter. It also extends AGui5Bean.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code LEGEND} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "legend_client")
@XmlRootElement(name = "LEGEND")
public class LEGEND_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * coords is stored as a plain string, and its format is not checked here.
	 */
	@XmlAttribute(name = "coords")
	protected String coords;
	/**
	 * Height and width use BigInteger, unlike the Integer sizes in LABEL_IMAGE_Client, so any size
	 * fits without overflow; null omits the attribute.
	 */
	@XmlAttribute(name = "height")
	protected BigInteger height;
	@XmlAttribute(name = "legend_image")
	protected String legend_Image;
	@XmlAttribute(name = "width")
	protected BigInteger width;

	public void setCoords(String value) {
		this.coords = value;
	}

	public void setHeight(BigInteger value) {
		this.height = value;
	}

	public void setLegend_Image(String value) {
		this.legend_Image = value;
	}

	public void setWidth(BigInteger value) {
		this.width = value;
	}
}
