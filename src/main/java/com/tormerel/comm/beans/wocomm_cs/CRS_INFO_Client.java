package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "crs_info_client", propOrder = {"name"})
public class CRS_INFO_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "epsg_code")
	protected String epsg_Code;
	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlAttribute(name = "wkt")
	protected String wkt;

	public String getEpsg_Code() {
		return epsg_Code;
	}

	public void setEpsg_Code(String value) {
		this.epsg_Code = value;
	}

	public LayerMapping getName() {
		return name;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}

	public String getWkt() {
		return wkt;
	}

	public void setWkt(String value) {
		this.wkt = value;
	}
}
