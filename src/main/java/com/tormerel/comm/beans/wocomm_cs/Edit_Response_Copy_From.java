/*
 * Adds a featureid attribute to the edit response under the type name edit_response_copy_from.
 * Only a setter exists, so no getter exposes the value here.
 */
package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_response_copy_from")
public class Edit_Response_Copy_From extends Edit_Response implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "featureid")
	protected String featureid;

	public void setFeatureid(String value) {
		this.featureid = value;
	}

}
