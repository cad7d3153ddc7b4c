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
@XmlType(name = "basemap_model_cat_client", propOrder = {"basemap_MODEL_DEVES", "name"})
public class BASEMAP_MODEL_CAT_Client implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "BASEMAP_MODEL_DEVES")
	protected List<BASEMAP_MODEL_DEF_Client> basemap_MODEL_DEVES;
	@XmlElement(name = "name")
	protected LayerMapping name;

	/**
	 * Returns the live list, created on first use, so callers add to it directly.
	 */
	public List<BASEMAP_MODEL_DEF_Client> getBASEMAP_MODEL_DEVES() {
		if (basemap_MODEL_DEVES == null) {
			basemap_MODEL_DEVES = new ArrayList<>();
		}
		return this.basemap_MODEL_DEVES;
	}

	public void setName(LayerMapping value) {
		this.name = value;
	}
}
