package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "remove_agsrest_client")
@XmlRootElement(name = "REMOVE_AGSREST")
public class REMOVE_AGSREST_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_mapservice")
	protected String id_Mapservice;

	public void setId_Mapservice(String value) {
		this.id_Mapservice = value;
	}
}
