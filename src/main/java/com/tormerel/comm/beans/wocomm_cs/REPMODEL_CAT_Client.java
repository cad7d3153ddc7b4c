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
 * The {@code REPMODEL_CAT} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "repmodel_cat_client", propOrder = {"repmodel_DEVES"})
@XmlRootElement(name = "REPMODEL_CAT")
public class REPMODEL_CAT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "name")
	protected String name;
	@XmlElement(name = "REPMODEL_DEF")
	protected List<REPMODEL_DEF_Client> repmodel_DEVES;

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<REPMODEL_DEF_Client> getREPMODEL_DEVES() {
		if (repmodel_DEVES == null) {
			repmodel_DEVES = new ArrayList<>();
		}
		return this.repmodel_DEVES;
	}
}
