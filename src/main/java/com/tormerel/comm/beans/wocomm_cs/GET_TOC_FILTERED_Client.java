package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_toc_filtered_client", propOrder = {"value"})
public class GET_TOC_FILTERED_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "value")
	protected LayerMapping value;

	public LayerMapping getValue() {
		return value;
	}

	public void setValue(LayerMapping value) {
		this.value = value;
	}
}
