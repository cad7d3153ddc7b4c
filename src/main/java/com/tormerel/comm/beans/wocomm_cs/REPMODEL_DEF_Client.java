/*
 * Holds the attributes and the optional LEGEND child of a REPMODEL_DEF element for JAXB. Because
 * access is by field, JAXB reads and fills the fields directly. The setters let Java code fill an
 * instance before it is marshalled, and extcallid is the one value also read back through a
 * getter.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code REPMODEL_DEF} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "repmodel_def_client", propOrder = {"legend"})
@XmlRootElement(name = "REPMODEL_DEF")
public class REPMODEL_DEF_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	// This field and selected use the Boolean wrapper, so they can be null, and JAXB leaves a null
	// attribute out of the XML entirely instead of writing false.
	@XmlAttribute(name = "baseurl_is_uuid")
	protected Boolean baseurl_Is_Uuid;
	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	@XmlAttribute(name = "id_repmodel")
	protected String id_Repmodel;
	// This is the only child element, so propOrder names just legend; the attribute fields must
	// stay out of propOrder.
	@XmlElement(name = "LEGEND")
	protected LEGEND_Client legend;
	@XmlAttribute(name = "metadata_baseurl")
	protected String metadata_Baseurl;
	@XmlAttribute(name = "metadata_shortinfo")
	protected String metadata_Shortinfo;
	@XmlAttribute(name = "repmodel_thumbnail_url")
	protected String repmodel_Thumbnail_Url;
	@XmlAttribute(name = "repmodelinfo")
	protected String repmodelinfo;
	@XmlAttribute(name = "repmodelname")
	protected String repmodelname;
	@XmlAttribute(name = "selected")
	protected Boolean selected;

	public void setBaseurl_Is_Uuid(Boolean value) {
		this.baseurl_Is_Uuid = value;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setId_Repmodel(String value) {
		this.id_Repmodel = value;
	}

	// Stores the caller's object as is, so later changes to that LEGEND_Client still show when
	// this bean is marshalled.
	public void setLEGEND(LEGEND_Client value) {
		this.legend = value;
	}

	public void setMetadata_Baseurl(String value) {
		this.metadata_Baseurl = value;
	}

	public void setMetadata_Shortinfo(String value) {
		this.metadata_Shortinfo = value;
	}

	public void setRepmodel_Thumbnail_Url(String value) {
		this.repmodel_Thumbnail_Url = value;
	}

	public void setRepmodelinfo(String value) {
		this.repmodelinfo = value;
	}

	public void setRepmodelname(String value) {
		this.repmodelname = value;
	}

	public void setSelected(Boolean value) {
		this.selected = value;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
	}
}
