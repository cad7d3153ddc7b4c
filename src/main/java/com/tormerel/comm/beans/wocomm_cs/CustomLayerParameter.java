package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customlayerparameter", propOrder = {"key", "value"})
public class CustomLayerParameter implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "key")
	protected LayerMapping key;
	@XmlElement(name = "value")
	protected LayerMapping value;

	public void setKey(LayerMapping value) {
		this.key = value;
	}

	public void setValue(LayerMapping value) {
		this.value = value;
	}
}
