package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_image_base", propOrder = {"extent"})
public class Get_Image_Base extends Request_Image implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "EXTENT")
	protected Extent extent;

	public Extent getEXTENT() {
		return extent;
	}

	public void setEXTENT(Extent value) {
		this.extent = value;
	}

	/**
	 * Takes the extent of a response (e.g. of an IMAGE); one that is no {@link Extent} gives its rotation only.
	 */
	public void setEXTENT(EXTENT_Client value) {
		if (value == null || value instanceof Extent) {
			this.extent = (Extent) value;
			return;
		}
		Extent copy = new Extent();
		copy.setRotation(value.getRotation());
		this.extent = copy;
	}
}
