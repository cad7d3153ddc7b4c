package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "complete_edit_client", propOrder = {"keyname"})
public class COMPLETE_EDIT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;
	@XmlElement(name = "keyname")
	protected LayerMapping keyname;
	@XmlAttribute(name = "keyvalue")
	protected String keyvalue;
	@XmlAttribute(name = "layerid")
	protected String layerid;
	@XmlAttribute(name = "success")
	protected Boolean success;

	public void setFeatureid(String value) {
		this.featureid = value;
	}

	public void setKeyname(LayerMapping value) {
		this.keyname = value;
	}

	public void setKeyvalue(String value) {
		this.keyvalue = value;
	}

	public void setLayerid(String value) {
		this.layerid = value;
	}

	public void setSuccess(Boolean value) {
		this.success = value;
	}
}
