package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "m_values_key", propOrder = {"keyname"})
public class M_Values_Key extends M_Values implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "keyname")
	protected LayerMapping keyname;

	public LayerMapping getKeyname() {
		return keyname;
	}

	public void setKeyname(LayerMapping value) {
		this.keyname = value;
	}
}
