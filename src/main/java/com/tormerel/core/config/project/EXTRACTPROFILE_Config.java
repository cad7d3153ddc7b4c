/*
 * Holds one extraction profile, bound by JAXB from an EXTRACTPROFILE element: a list of output
 * formats, a required profile name child, and attributes for the profile ids, the extract layer
 * and whether the client table of contents is considered. Optional values are read through getters
 * that apply defaults. The list has no setter and is changed in place through its getter.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "extract_OUTPUTFORMATS", "extractprofile_Profilename" })
@XmlRootElement(name = "EXTRACTPROFILE")
public class EXTRACTPROFILE_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	// Created eagerly so the list exists before any unmarshal; JAXB adds one entry to it for each
	// EXTRACT_OUTPUTFORMAT element.
	@XmlElement(name = "EXTRACT_OUTPUTFORMAT")
	protected List<EXTRACT_OUTPUTFORMAT_Config> extract_OUTPUTFORMATS = new FixedList<EXTRACT_OUTPUTFORMAT_Config>();
	@XmlElement(name = "extractprofile_profilename", required = true)
	protected Extractprofile_Profilename_Config extractprofile_Profilename;
	// Typed as Object because the adapter maps this simple-type attribute; the runtime type of the
	// value depends on AnySimpleTypeAdapter.
	@XmlAttribute(name = "id_profile", required = true)
	@XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
	@XmlSchemaType(name = "anySimpleType")
	protected Object id_Profile;
	@XmlAttribute(name = "profileid", required = true)
	protected String profileid;
	@XmlAttribute(name = "layerid_extract")
	protected String layerid_Extract;
	@XmlAttribute(name = "consider_client_toc")
	protected Boolean consider_Client_Toc;
	// A static constant, so every profile shares the same value and no setter exists for it.
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public List<EXTRACT_OUTPUTFORMAT_Config> getEXTRACT_OUTPUTFORMATS() {
		// Recreates the list if the field was set to null, so callers always receive a non-null
		// list.
		if (extract_OUTPUTFORMATS == null) {
			extract_OUTPUTFORMATS = new FixedList<EXTRACT_OUTPUTFORMAT_Config>();
		}
		return this.extract_OUTPUTFORMATS;
	}

	public Extractprofile_Profilename_Config getExtractprofile_Profilename() {
		return extractprofile_Profilename;
	}

	public void setExtractprofile_Profilename(Extractprofile_Profilename_Config value) {
		this.extractprofile_Profilename = value;
	}

	public Object getId_Profile() {
		return id_Profile;
	}

	public void setId_Profile(Object value) {
		this.id_Profile = value;
	}

	public String getProfileid() {
		return profileid;
	}

	public void setProfileid(String value) {
		this.profileid = value;
	}

	public String getLayerid_Extract() {
		return layerid_Extract;
	}

	public void setLayerid_Extract(String value) {
		this.layerid_Extract = value;
	}

	public boolean isConsider_Client_Toc() {
		if (consider_Client_Toc == null) {
			return false;
		} else {
			return consider_Client_Toc;
		}
	}

	public void setConsider_Client_Toc(Boolean value) {
		this.consider_Client_Toc = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
