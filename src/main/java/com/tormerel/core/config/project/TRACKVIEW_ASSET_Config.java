/*
 * Holds the XML-bound settings for a TRACKVIEW asset layer: an optional pitch choice, a RowID, and
 * the license level WebOffice Standard exposed as LIC.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * TRACKVIEW Asset layer definition
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TRACKVIEW_ASSET")
public class TRACKVIEW_ASSET_Config extends ProjectConfigParameter implements Serializable {
	
	private static final long serialVersionUID = 44441L;

	@XmlAttribute(name = "pitch")
	protected Pitch_List pitch;

	/**
	 * License the attribute can be used with
	 * 
	 */
	@XmlAttribute(name = "lic")
	public final static String LIC = "WebOffice Standard";
	
	@XmlAttribute(name = "RowID")
	protected Long rowID;

	/**
	 * Asset gap
	 * 
	 */
	public Pitch_List getPitch() {
		// No fallback is applied, so this returns null when the pitch attribute is absent and
		// callers must handle that case.
		return pitch;
	}

	/**
	 * Asset gap
	 * 
	 */
	public void setPitch(Pitch_List value) {
		this.pitch = value;
	}

	/**
	 * Returns null when no RowID attribute was read or set.
	 */
	public Long getRowID() {
		return rowID;
	}

	public void setRowID(Long value) {
		this.rowID = value;
	}

}
