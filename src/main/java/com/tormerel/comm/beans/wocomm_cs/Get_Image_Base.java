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
	protected EXTENT_Client extent;

	public EXTENT_Client getEXTENT() {
		return extent;
	}

	public void setEXTENT(EXTENT_Client value) {
		this.extent = value;
	}
}
