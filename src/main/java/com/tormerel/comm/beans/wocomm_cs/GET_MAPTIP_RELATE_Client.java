/*
 * JAXB binding for GET_MAPTIP_RELATE with two string attributes, feature_identifier and relate_id.
 * Each has a setter and a getter, and the class has no child elements; an unset field stays null
 * and its attribute is omitted on marshalling.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code GET_MAPTIP_RELATE} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "get_maptip_relate_client")
@XmlRootElement(name = "GET_MAPTIP_RELATE")
public class GET_MAPTIP_RELATE_Client extends Request implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored exactly as given, with no format check.
	 */
	@XmlAttribute(name = "feature_identifier")
	protected String feature_Identifier;
	@XmlAttribute(name = "relate_id")
	protected String relate_Id;

	public void setFeature_Identifier(String value) {
		this.feature_Identifier = value;
	}

	public String getFeature_Identifier() {
		return feature_Identifier;
	}

	public void setRelate_Id(String value) {
		this.relate_Id = value;
	}

	public String getRelate_Id() {
		return relate_Id;
	}
}
