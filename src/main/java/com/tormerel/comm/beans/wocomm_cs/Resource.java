package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.geolocator.LocatorStatus;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resource", propOrder = {"id", "name", "status"})
public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "can_reload")
	protected Boolean can_Reload;
	@XmlAttribute(name = "description")
	protected String description;
	@XmlAttribute(name = "error_id")
	protected String error_Id;
	@XmlAttribute(name = "error_message")
	protected String error_Message;
	@XmlAttribute(name = "error_time")
	protected String error_Time;
	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlAttribute(name = "loadtime")
	protected String loadtime;
	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlElement(name = "status")
	protected LocatorStatus status;

	public void setCan_Reload(Boolean value) {
		this.can_Reload = value;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public String getError_Id() {
		return error_Id;
	}

	public void setError_Id(String value) {
		this.error_Id = value;
	}

	public void setError_Message(String value) {
		this.error_Message = value;
	}

	public void setError_Time(String value) {
		this.error_Time = value;
	}

	public LayerMapping getId() {
		return id;
	}

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public void setLoadtime(String value) {
		this.loadtime = value;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}

	public LocatorStatus getStatus() {
		return status;
	}

	public void setStatus(LocatorStatus value) {
		this.status = value;
	}
}
