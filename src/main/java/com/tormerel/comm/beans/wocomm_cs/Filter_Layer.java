package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "filter_layer", propOrder = {"id"})
public class Filter_Layer implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "active")
	protected Boolean active;
	@XmlElement(name = "id")
	protected LayerMapping id;

	public void setActive(Boolean value) {
		this.active = value;
	}

	public void setId(LayerMapping value) {
		this.id = value;
	}
}
