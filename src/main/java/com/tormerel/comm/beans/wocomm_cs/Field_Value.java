package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "field_value", propOrder = {"id", "value"})
public class Field_Value implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlAttribute(name = "link_target")
	protected String link_Target;
	@XmlElement(name = "value")
	protected LayerMapping value;

	public void setId(LayerMapping value) {
		this.id = value;
	}

	public void setLink_Target(String value) {
		this.link_Target = value;
	}

	public void setValue(LayerMapping value) {
		this.value = value;
	}
}
