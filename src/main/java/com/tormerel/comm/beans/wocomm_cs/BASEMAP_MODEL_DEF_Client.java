/*
 * Describes one basemap model as nine attributes: name, info text, thumbnail and metadata links,
 * an id, an external call id and two flags. Callers fill it through setters, and the external call
 * id is the only value they can read back. It has no child elements, so it needs no propOrder.
 */
package com.tormerel.comm.beans.wocomm_cs;

import com.tormerel.comm.gui5.AGui5Bean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The {@code BASEMAP_MODEL_DEF} element of the client protocol.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "basemap_model_def_client")
@XmlRootElement(name = "BASEMAP_MODEL_DEF")
public class BASEMAP_MODEL_DEF_Client extends AGui5Bean implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlAttribute(name = "basemap_model_info")
	protected String basemap_Model_Info;
	@XmlAttribute(name = "basemap_model_name")
	protected String basemap_Model_Name;
	@XmlAttribute(name = "basemap_thumbnail_url")
	protected String basemap_Thumbnail_Url;
	/**
	 * Boxed, so an unset flag is omitted from the XML rather than written as false.
	 */
	@XmlAttribute(name = "baseurl_is_uuid")
	protected Boolean baseurl_Is_Uuid;
	@XmlAttribute(name = "extcallid")
	protected String extcallid;
	/**
	 * Kept as a string, unlike the numeric Long id that ATTR_Client uses for its attributes.
	 */
	@XmlAttribute(name = "id_basemap_model")
	protected String id_Basemap_Model;
	@XmlAttribute(name = "metadata_baseurl")
	protected String metadata_Baseurl;
	@XmlAttribute(name = "metadata_shortinfo")
	protected String metadata_Shortinfo;
	/**
	 * Also boxed, and nothing in this class limits how many definitions in one list are marked
	 * selected.
	 */
	@XmlAttribute(name = "selected")
	protected Boolean selected;

	public void setBasemap_Model_Info(String value) {
		this.basemap_Model_Info = value;
	}

	public void setBasemap_Model_Name(String value) {
		this.basemap_Model_Name = value;
	}

	public void setBasemap_Thumbnail_Url(String value) {
		this.basemap_Thumbnail_Url = value;
	}

	public void setBaseurl_Is_Uuid(Boolean value) {
		this.baseurl_Is_Uuid = value;
	}

	public String getExtcallid() {
		return extcallid;
	}

	public void setExtcallid(String value) {
		this.extcallid = value;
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
