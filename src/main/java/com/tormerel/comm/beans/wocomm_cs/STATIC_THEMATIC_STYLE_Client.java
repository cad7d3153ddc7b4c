package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "static_thematic_style_client", propOrder = {"id", "name"})
public class STATIC_THEMATIC_STYLE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlElement(name = "name")
	protected LayerMapping name;

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}
}
