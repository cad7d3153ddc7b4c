/*
 * Holds a raster extraction profile, bound by JAXB from an EXTRACTPROFILE_RASTER element: raster
 * output formats, a required map-export service child, an optional projection list, a required
 * profile name, and attributes for the profile id, compression, JPEG quality and world-file
 * creation. Getters replace missing optional attributes with defaults (NONE, 85 and false).
 * Setters store values as given, so null restores the default on the next read.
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
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "extract_OUTPUTFORMAT_RASTERS", "ags_REST_MAPEXPORT_GPSERVICE", "projectionlist", "extractprofile_Profilename" })
@XmlRootElement(name = "EXTRACTPROFILE_RASTER")
public class EXTRACTPROFILE_RASTER_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	// The list has no setter; callers change it in place through its getter, which recreates it if
	// the field became null.
	@XmlElement(name = "EXTRACT_OUTPUTFORMAT_RASTER")
	protected List<EXTRACT_OUTPUTFORMAT_RASTER_Config> extract_OUTPUTFORMAT_RASTERS = new FixedList<EXTRACT_OUTPUTFORMAT_RASTER_Config>();
	@XmlElement(name = "AGS_REST_MAPEXPORT_GPSERVICE", required = true)
	protected AGS_REST_MAPEXPORT_GPSERVICE_Config ags_REST_MAPEXPORT_GPSERVICE;
	// Optional, unlike the service child above, so the getter may return null.
	@XmlElement(name = "PROJECTIONLIST")
	protected PROJECTIONLIST_Config projectionlist;
	@XmlElement(name = "extractprofile_profilename", required = true)
	protected Extractprofile_Profilename_Config extractprofile_Profilename;
	// Required profile id; returned as stored, or null if it was never read or set.
	@XmlAttribute(name = "profileid", required = true)
	protected String profileid;
	@XmlAttribute(name = "compression")
	protected Export_Compression_List compression;
	@XmlAttribute(name = "jpg_quality")
	protected Long jpg_Quality;
	@XmlAttribute(name = "create_worldfile")
	protected Boolean create_Worldfile;
	// A static constant shared by every instance, not a per-profile setting.
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public List<EXTRACT_OUTPUTFORMAT_RASTER_Config> getEXTRACT_OUTPUTFORMAT_RASTERS() {
		if (extract_OUTPUTFORMAT_RASTERS == null) {
			extract_OUTPUTFORMAT_RASTERS = new FixedList<EXTRACT_OUTPUTFORMAT_RASTER_Config>();
		}
		return this.extract_OUTPUTFORMAT_RASTERS;
	}

	public AGS_REST_MAPEXPORT_GPSERVICE_Config getAGS_REST_MAPEXPORT_GPSERVICE() {
		return ags_REST_MAPEXPORT_GPSERVICE;
	}

	public void setAGS_REST_MAPEXPORT_GPSERVICE(AGS_REST_MAPEXPORT_GPSERVICE_Config value) {
		this.ags_REST_MAPEXPORT_GPSERVICE = value;
	}

	public PROJECTIONLIST_Config getPROJECTIONLIST() {
		return projectionlist;
	}

	public void setPROJECTIONLIST(PROJECTIONLIST_Config value) {
		this.projectionlist = value;
	}

	public Extractprofile_Profilename_Config getExtractprofile_Profilename() {
		return extractprofile_Profilename;
	}

	public void setExtractprofile_Profilename(Extractprofile_Profilename_Config value) {
		this.extractprofile_Profilename = value;
	}

	public String getProfileid() {
		return profileid;
	}

	public void setProfileid(String value) {
		this.profileid = value;
	}

	// NONE is reported when no compression attribute was read or set; the field itself stays null.
	public Export_Compression_List getCompression() {
		if (compression == null) {
			return Export_Compression_List.NONE;
		} else {
			return compression;
		}
	}

	public void setCompression(Export_Compression_List value) {
		this.compression = value;
	}

	// Returns 85 when unset; a stored value is returned unchanged with no range check here, and
	// the boxed Long unboxes to a primitive long.
	public long getJpg_Quality() {
		if (jpg_Quality == null) {
			return 85;
		} else {
			return jpg_Quality;
		}
	}

	public void setJpg_Quality(Long value) {
		this.jpg_Quality = value;
	}

	public boolean isCreate_Worldfile() {
		if (create_Worldfile == null) {
			return false;
		} else {
			return create_Worldfile;
		}
	}

	public void setCreate_Worldfile(Boolean value) {
		this.create_Worldfile = value;
	}

	// RowID has no default and is null when absent.
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
