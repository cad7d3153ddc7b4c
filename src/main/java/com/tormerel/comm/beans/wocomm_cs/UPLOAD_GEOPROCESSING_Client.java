package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "upload_geoprocessing_client", propOrder = {"keyname"})
public class UPLOAD_GEOPROCESSING_Client extends Request_Multipart implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_tool")
	protected String id_Tool;
	@XmlElement(name = "keyname")
	protected LayerMapping keyname;

	public String getId_Tool() {
		return id_Tool;
	}

	public void setId_Tool(String value) {
		this.id_Tool = value;
	}

	public LayerMapping getKeyname() {
		return keyname;
	}

	public void setKeyname(LayerMapping value) {
		this.keyname = value;
	}
}
