package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "json_returnkey", propOrder = {"name"})
public class Json_Returnkey implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlAttribute(name = "postfix")
	protected String postfix;

	public LayerMapping getName() {
		return name;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String value) {
		this.postfix = value;
	}
}
