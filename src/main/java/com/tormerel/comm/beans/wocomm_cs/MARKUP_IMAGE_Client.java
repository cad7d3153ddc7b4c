/*
 * Holds the data of one MARKUP_IMAGE element so JAXB can map it to and from XML. A nested GEOMETRY
 * and the raw image bytes are child elements; the id, placement offsets, coordinates, rotation
 * flag and URL are attributes. JAXB reads and writes the fields directly, so the getters and
 * setters serve Java callers only. Field names matter to the XML only through propOrder; the
 * annotation names decide the element and attribute names.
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
 * The {@code MARKUP_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markup_image_client", propOrder = {"geometry", "image_Content"})
@XmlRootElement(name = "MARKUP_IMAGE")
public class MARKUP_IMAGE_Client implements Serializable {

	// Fixed so serialized instances stay compatible while the fields keep their types; changing it
	// makes previously serialized copies fail to load.
	private static final long serialVersionUID = 1L;

	// GEOMETRY is written first and image_content second, as propOrder lists them; attributes take
	// no part in that order.
	@XmlElement(name = "GEOMETRY")
	protected GEOMETRY geometry;
	@XmlAttribute(name = "id_image")
	protected String id_Image;
	// JAXB writes a byte array as base64 text inside the element, and a null array leaves the
	// element out.
	@XmlElement(name = "image_content")
	protected byte[] image_Content;
	@XmlAttribute(name = "meetingptsymimage")
	protected String meetingptsymimage;
	@XmlAttribute(name = "mp_offset_x_px")
	protected BigInteger mp_Offset_X_Px;
	@XmlAttribute(name = "mp_offset_y_px")
	protected BigInteger mp_Offset_Y_Px;
	// A Boolean rather than boolean, so setting null leaves the attribute out of the XML.
	@XmlAttribute(name = "rotate_with_display")
	protected Boolean rotate_With_Display;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "x")
	protected Double x;
	@XmlAttribute(name = "xoffset")
	protected BigInteger xoffset;
	@XmlAttribute(name = "y")
	protected Double y;
	@XmlAttribute(name = "yoffset")
	protected BigInteger yoffset;

	public GEOMETRY getGEOMETRY() {
		return geometry;
	}

	public void setGEOMETRY(GEOMETRY value) {
		this.geometry = value;
	}

	public String getId_Image() {
		return id_Image;
	}

	public void setId_Image(String value) {
		this.id_Image = value;
	}

	public byte[] getImage_Content() {
		return image_Content;
	}

	public void setImage_Content(byte[] value) {
		this.image_Content = value;
	}

	public String getMeetingptsymimage() {
		return meetingptsymimage;
	}

	public void setMeetingptsymimage(String value) {
		this.meetingptsymimage = value;
	}

	public BigInteger getMp_Offset_X_Px() {
		return mp_Offset_X_Px;
	}

	public void setMp_Offset_X_Px(BigInteger value) {
		this.mp_Offset_X_Px = value;
	}

	public BigInteger getMp_Offset_Y_Px() {
		return mp_Offset_Y_Px;
	}

	public void setMp_Offset_Y_Px(BigInteger value) {
		this.mp_Offset_Y_Px = value;
	}

	/**
	 * An absent value reads as false.
	 */
	public boolean isRotate_With_Display() {
		return rotate_With_Display != null && rotate_With_Display;
	}

	public void setRotate_With_Display(Boolean value) {
		this.rotate_With_Display = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public void setX(Double value) {
		this.x = value;
	}

	public void setXoffset(BigInteger value) {
		this.xoffset = value;
	}

	public void setY(Double value) {
		this.y = value;
	}

	public void setYoffset(BigInteger value) {
		this.yoffset = value;
	}
}
