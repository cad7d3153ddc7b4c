package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ags_license_client", propOrder = {"name"})
public class AGS_LICENSE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "core_count")
	protected Integer core_Count;
	@XmlElement(name = "name")
	protected LayerMapping name;

	public void setCore_Count(Integer value) {
		this.core_Count = value;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}
}
