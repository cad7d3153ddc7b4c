/*
 * Describes a label image through url, height and width attributes on the LABEL_IMAGE root
 * element, all set through setters.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code LABEL_IMAGE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label_image_client")
@XmlRootElement(name = "LABEL_IMAGE")
public class LABEL_IMAGE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Integer wrappers rather than int let height and width stay absent: null is omitted on
	 * output, whereas an int would always be written, as 0 by default.
	 */
	@XmlAttribute(name = "height")
	protected Integer height;
	@XmlAttribute(name = "url")
	protected String url;
	@XmlAttribute(name = "width")
	protected Integer width;

	public void setHeight(Integer value) {
		this.height = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}

	public void setWidth(Integer value) {
		this.width = value;
	}
}
