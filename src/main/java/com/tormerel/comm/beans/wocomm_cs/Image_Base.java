/*
 * Carries one extent plus any number of IMAGE_INFO entries, written in that order. JAXB uses the
 * fields directly, and the list is filled through getIMAGE_INFOS because it has no setter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "image_base", propOrder = {"extent", "image_INFOS"})
public class Image_Base implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EXTENT")
	protected Extent extent;
	// Written as repeated IMAGE_INFO elements with no wrapper; the field name must stay in step
	// with propOrder.
	@XmlElement(name = "IMAGE_INFO")
	protected List<IMAGE_INFO_Client> image_INFOS;

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<IMAGE_INFO_Client> getIMAGE_INFOS() {
		// Unmarshalling a document without IMAGE_INFO may leave the field null until this call.
		if (image_INFOS == null) {
			image_INFOS = new ArrayList<>();
		}
		return this.image_INFOS;
	}
}
