/*
 * Binds one EXTRACT_OUTPUTFORMAT_RASTER element, an entry in a raster extraction profile's format
 * list. It mirrors the vector format entry but takes its file type from the raster file type
 * enumeration.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "EXTRACT_OUTPUTFORMAT_RASTER")
public class EXTRACT_OUTPUTFORMAT_RASTER_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	/**
	 * No default is applied, so getExportoutput returns null if the attribute was absent.
	 */
	@XmlAttribute(name = "exportoutput", required = true)
	protected Export_Output_Rasterfiletype_List exportoutput;
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	/**
	 * Row id attribute; may be null.
	 */
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Export_Output_Rasterfiletype_List getExportoutput() {
		return exportoutput;
	}

	public void setExportoutput(Export_Output_Rasterfiletype_List value) {
		this.exportoutput = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
