package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_query_full_text_client", propOrder = {"value"})
public class GET_QUERY_FULL_TEXT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "subaction")
	protected Subaction_List subaction;
	@XmlAttribute(name = "subindex_id")
	protected String subindex_Id;
	@XmlElement(name = "value")
	protected LayerMapping value;

	public Subaction_List getSubaction() {
		return subaction;
	}

	public void setSubaction(Subaction_List value) {
		this.subaction = value;
	}

	public String getSubindex_Id() {
		return subindex_Id;
	}

	public LayerMapping getValue() {
		return value;
	}

	public void setValue(LayerMapping value) {
		this.value = value;
	}
}
