/*
 * Binds one EXTRACT_OUTPUTFORMAT element, an entry in an extraction profile's format list, which
 * carries the chosen output file type and a row id as attributes.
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
@XmlRootElement(name = "EXTRACT_OUTPUTFORMAT")
public class EXTRACT_OUTPUTFORMAT_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;
	/**
	 * Required in XML, yet the getter applies no default and returns null when the attribute was
	 * missing.
	 */
	@XmlAttribute(name = "exportoutput", required = true)
	protected Export_Output_Filetype_List exportoutput;
	/**
	 * A static constant, identical for every instance.
	 */
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public Export_Output_Filetype_List getExportoutput() {
		return exportoutput;
	}

	public void setExportoutput(Export_Output_Filetype_List value) {
		this.exportoutput = value;
	}

	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
