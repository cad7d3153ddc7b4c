package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "output_parameter_client", propOrder = {"name"})
public class OUTPUT_PARAMETER_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "alias")
	protected String alias;
	@XmlElement(name = "name")
	protected LayerMapping name;

	public String getAlias() {
		return alias;
	}

	public void setAlias(String value) {
		this.alias = value;
	}

	public LayerMapping getName() {
		return name;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}
}
