package com.tormerel.comm.beans.wocomm_cs;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "edit_split_feature_client", propOrder = {"selection"})
@XmlRootElement(name = "EDIT_SPLIT_FEATURE")
public class EDIT_SPLIT_FEATURE_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "SELECTION")
	protected SELECTION_Client selection;

	public SELECTION_Client getSELECTION() {
		return selection;
	}

	public void setSELECTION(SELECTION_Client value) {
		this.selection = value;
	}
}
