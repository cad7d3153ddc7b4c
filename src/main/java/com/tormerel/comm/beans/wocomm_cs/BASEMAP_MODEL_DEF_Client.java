package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "basemap_model_def_client", propOrder = {"extcallid"})
public class BASEMAP_MODEL_DEF_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "baseurl_is_uuid")
	protected Boolean baseurl_Is_Uuid;
	@XmlElement(name = "extcallid")
	protected CharSequence extcallid;
	@XmlAttribute(name = "id_basemap_model")
	protected String id_Basemap_Model;
	@XmlAttribute(name = "metadata_baseurl")
	protected String metadata_Baseurl;
	@XmlAttribute(name = "metadata_shortinfo")
	protected String metadata_Shortinfo;
	@XmlAttribute(name = "selected")
	protected Boolean selected;

	public void setBaseurl_Is_Uuid(Boolean value) {
		this.baseurl_Is_Uuid = value;
	}

	public CharSequence getExtcallid() {
		return extcallid;
	}

	public void setId_Basemap_Model(String value) {
		this.id_Basemap_Model = value;
	}

	public void setMetadata_Baseurl(String value) {
		this.metadata_Baseurl = value;
	}

	public void setMetadata_Shortinfo(String value) {
		this.metadata_Shortinfo = value;
	}

	public void setSelected(Boolean value) {
		this.selected = value;
	}
}
