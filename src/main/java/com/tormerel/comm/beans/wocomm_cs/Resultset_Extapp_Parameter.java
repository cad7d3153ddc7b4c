package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resultset_extapp_parameter", propOrder = {"id", "name"})
public class Resultset_Extapp_Parameter implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "id")
	protected LayerMapping id;
	@XmlElement(name = "name")
	protected LayerMapping name;

	public LayerMapping getId() {
		return id;
	}

	public LayerMapping getName() {
		return name;
	}
}
