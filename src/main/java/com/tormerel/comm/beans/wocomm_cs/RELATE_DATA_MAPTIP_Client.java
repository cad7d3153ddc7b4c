package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code RELATE_DATA_MAPTIP} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relate_data_maptip_client", propOrder = {"field_Meta_Datas", "related_Objects"})
@XmlRootElement(name = "RELATE_DATA_MAPTIP")
public class RELATE_DATA_MAPTIP_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "Field_Meta_Data")
	protected List<Field_Meta_Data> field_Meta_Datas;
	@XmlAttribute(name = "relate_name")
	protected String relate_Name;
	@XmlElement(name = "Related_Object")
	protected List<Related_Object> related_Objects;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Field_Meta_Data> getField_Meta_Datas() {
		if (field_Meta_Datas == null) {
			field_Meta_Datas = new ArrayList<>();
		}
		return this.field_Meta_Datas;
	}

	public void setRelate_Name(String value) {
		this.relate_Name = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<Related_Object> getRelated_Objects() {
		if (related_Objects == null) {
			related_Objects = new ArrayList<>();
		}
		return this.related_Objects;
	}
}
