package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.functions.data.layermapping.LayerMapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "repmodel_cat_client", propOrder = {"name", "repmodel_DEVES"})
public class REPMODEL_CAT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "name")
	protected LayerMapping name;
	@XmlElement(name = "REPMODEL_DEVES")
	protected List<REPMODEL_DEF_Client> repmodel_DEVES;

	public void setName(LayerMapping value) {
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
