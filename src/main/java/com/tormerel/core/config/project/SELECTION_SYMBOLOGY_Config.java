/*
 * Binds the SELECTION_SYMBOLOGY element, which groups up to four optional child elements, one each
 * for polygon, line, multilayer line and point selection symbols, plus a row id. Each accessor
 * reads or writes its field directly with no default, so an absent child comes back null and
 * callers must check for it. propOrder fixes the order of the written children: polygon, line,
 * multilayer line, point.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "polygonsymbol_SELECTION", "linesymbol_SELECTION","multilayer_LINESYMBOL_SELECTION", "pointsymbol_SELECTION" })
@XmlRootElement(name = "SELECTION_SYMBOLOGY")
public class SELECTION_SYMBOLOGY_Config extends ProjectConfigParameter implements Serializable
{
	private static final long	                       serialVersionUID	                   = 44441L;
	// Optional child, null when the element is absent.
	@XmlElement(name = "POLYGONSYMBOL_SELECTION")
	protected POLYGONSYMBOL_SELECTION_Config	       polygonsymbol_SELECTION;
	@XmlElement(name = "LINESYMBOL_SELECTION")
	protected LINESYMBOL_SELECTION_Config	           linesymbol_SELECTION;
	@XmlElement(name = "MULTILAYER_LINESYMBOL_SELECTION")
	protected MULTILAYER_LINESYMBOL_SELECTION_Config    multilayer_LINESYMBOL_SELECTION;
	@XmlElement(name = "POINTSYMBOL_SELECTION")
	protected POINTSYMBOL_SELECTION_Config	           pointsymbol_SELECTION;
	// A public static final constant mapped to the lic attribute. It has no setter, and every
	// instance reads the same value.
	@XmlAttribute(name = "lic")
	public static final String	                       LIC	                               = "WebOffice Basic";
	// Null when the attribute is absent; no default is applied.
	@XmlAttribute(name = "RowID")
	protected Long	                                   rowID;

	public POLYGONSYMBOL_SELECTION_Config getPOLYGONSYMBOL_SELECTION()
	{
		return polygonsymbol_SELECTION;
	}

	public void setPOLYGONSYMBOL_SELECTION(POLYGONSYMBOL_SELECTION_Config value)
	{
		this.polygonsymbol_SELECTION = value;
	}

	public LINESYMBOL_SELECTION_Config getLINESYMBOL_SELECTION()
	{
		return linesymbol_SELECTION;
	}

	public void setLINESYMBOL_SELECTION(LINESYMBOL_SELECTION_Config value)
	{
		this.linesymbol_SELECTION = value;
	}

	public MULTILAYER_LINESYMBOL_SELECTION_Config getMULTILAYER_LINESYMBOL_SELECTION()
	{
		return multilayer_LINESYMBOL_SELECTION;
	}

	public void setMULTILAYER_LINESYMBOL_SELECTION(MULTILAYER_LINESYMBOL_SELECTION_Config value)
	{
		this.multilayer_LINESYMBOL_SELECTION = value;
	}
	
	public POINTSYMBOL_SELECTION_Config getPOINTSYMBOL_SELECTION()
	{
		return pointsymbol_SELECTION;
	}

	public void setPOINTSYMBOL_SELECTION(POINTSYMBOL_SELECTION_Config value)
	{
		this.pointsymbol_SELECTION = value;
	}

	public Long getRowID()
	{
		return rowID;
	}

	public void setRowID(Long value)
	{
		this.rowID = value;
	}

}
