package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature_returnkey_client", propOrder = {"name", "value"})
public class FEATURE_RETURNKEY_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlAttribute(name = "postfix")
	protected String postfix;
	@XmlAttribute(name = "target")
	protected String target;
	@XmlElement(name = "value")
	protected LayerMapping value;

	public void setName(LayerMapping value) {
		this.name = value;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String value) {
		this.postfix = value;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String value) {
		this.target = value;
	}

	public LayerMapping getValue() {
		return value;
	}

	public void setValue(LayerMapping value) {
		this.value = value;
	}
}
