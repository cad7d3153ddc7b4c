package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameter_client", propOrder = {"name", "value"})
public class PARAMETER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlElement(name = "value")
	protected LayerMapping value;

	public LayerMapping getName() {
		return name;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}

	public LayerMapping getValue() {
		return value;
	}

	public void setValue(LayerMapping value) {
		this.value = value;
	}
}
