package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "add_service_client", propOrder = {"cache_INFO"})
@XmlRootElement(name = "ADD_SERVICE")
public class ADD_SERVICE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "CACHE_INFO")
	protected Cache_Info cache_INFO;
	@XmlAttribute(name = "id_mapservice")
	protected String id_Mapservice;

	public void setCACHE_INFO(Cache_Info value) {
		this.cache_INFO = value;
	}

	public void setId_Mapservice(String value) {
		this.id_Mapservice = value;
	}
}
