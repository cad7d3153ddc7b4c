package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resultset_attribute", propOrder = {"id", "value"})
public class Resultset_Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlElement(name = "value")
	protected LayerMapping value;

	public LayerMapping getId() {
		return id;
	}

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public LayerMapping getValue() {
		return value;
	}

	public void setValue(LayerMapping value) {
		this.value = value;
	}
}
