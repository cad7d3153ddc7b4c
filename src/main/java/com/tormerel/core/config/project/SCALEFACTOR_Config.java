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
@XmlRootElement(name = "SCALEFACTOR")
public class SCALEFACTOR_Config extends ProjectConfigParameter implements Serializable {

	private final static long serialVersionUID = 44441L;

	@XmlAttribute(name = "scalefactor")
	protected Double scalefactor;

	@XmlAttribute(name = "RowID")
	protected Long rowID;

	public SCALEFACTOR_Config() {
	}

	/**
	 * Hole scalefactor Wert des Attributs scalefactor
	 */
	public double getScalefactor() {
		if (scalefactor == null) {
			return 2d;
		} else {
			return scalefactor;
		}
	}

	/**
	 * Definiert scalefactor Wert des Attributs scalefactor
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Double"}
	 */
	public void setScalefactor(Double value) {
		this.scalefactor = value;
	}

	/**
	 * Hole RowID Wert des Attributs RowID
	 */
	public Long getRowID() {
		return rowID;
	}

	/**
	 * Definiert RowID Wert des Attributs RowID
	 *
	 * @param value:
	 *                 allowed object is
	 *                 {@link "Long"}
	 */
	public void setRowID(Long value) {
		this.rowID = value;
	}
}
