package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_tic_client", propOrder = {"label"})
public class TIME_TIC_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "label")
	protected LayerMapping label;
	@XmlAttribute(name = "value")
	protected Long value;

	public LayerMapping getLabel() {
		return label;
	}

	public void setLabel(LayerMapping value) {
		this.label = value;
	}

	public void setValue(Long value) {
		this.value = value;
	}
}
