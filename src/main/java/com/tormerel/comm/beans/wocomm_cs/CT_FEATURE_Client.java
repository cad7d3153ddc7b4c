package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ct_feature_client", propOrder = {"title"})
public class CT_FEATURE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "id_ct")
	protected String id_Ct;
	@XmlElement(name = "title")
	protected LayerMapping title;
	@XmlAttribute(name = "url")
	protected String url;

	public void setId_Ct(String value) {
		this.id_Ct = value;
	}

	public void setTitle(LayerMapping value) {
		this.title = value;
	}

	public void setUrl(String value) {
		this.url = value;
	}
}
