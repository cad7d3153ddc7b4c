/*
 * Abstract JAXB base for point symbol settings. Angle, width, outline color, outline width,
 * transparency and RowID are all attributes. @XmlSeeAlso makes a context built on this type also
 * know its two listed subclasses. Each styling getter substitutes a fixed default when its field
 * is null, while the field itself stays null.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pointsymbol_type")
@XmlSeeAlso({
		Nettrace_Flag_Marker_Symbol_Type.class,
		POINTSYMBOL_SELECTION_Config.class
})
public abstract class Pointsymbol_Type extends ProjectConfigParameter implements Serializable
{
	private static final long serialVersionUID = 44441L;
	// These fields hold only what the XML supplied. Since binding is by field, a value left null
	// is marshalled as no attribute, and the default a getter reports is never written out.
	@XmlAttribute(name = "angle")
	protected BigInteger angle;
	@XmlAttribute(name = "width")
	protected BigInteger width;
	@XmlAttribute(name = "outlinecolor")
	protected String outlinecolor;
	@XmlAttribute(name = "outlinewidth")
	protected BigInteger outlinewidth;
	@XmlAttribute(name = "transparency")
	protected BigInteger transparency;
	@XmlAttribute(name = "lic")
	public static final String LIC = "WebOffice Basic";
	@XmlAttribute(name = "RowID")
	protected Long rowID;
	
	public BigInteger getAngle()
	{
		// When unset, each call returns a new value: 0 here, and 2, "0,255,255", 0 and 15 in the
		// getters below. Passing null to a setter brings the default back.
		if (angle == null)
		{
			return new BigInteger("0");
		}
		else
		{
			return angle;
		}
	}
	
	public void setAngle(BigInteger value)
	{
		angle = value;
	}
	
	public BigInteger getWidth()
	{
		if (width == null)
		{
			return new BigInteger("2");
		}
		else
		{
			return width;
		}
	}
	
	public void setWidth(BigInteger value)
	{
		width = value;
	}
	
	public String getOutlinecolor()
	{
		if (outlinecolor == null)
		{
			return "0,255,255";
		}
		else
		{
			return outlinecolor;
		}
	}
	
	public void setOutlinecolor(String value)
	{
		outlinecolor = value;
	}
	
	public BigInteger getOutlinewidth()
	{
		if (outlinewidth == null)
		{
			return new BigInteger("0");
		}
		else
		{
			return outlinewidth;
		}
	}
	
	public void setOutlinewidth(BigInteger value)
	{
		outlinewidth = value;
	}
	
	public BigInteger getTransparency()
	{
		if (transparency == null)
		{
			return new BigInteger("15");
		}
		else
		{
			return transparency;
		}
	}
	
	public void setTransparency(BigInteger value)
	{
		transparency = value;
	}
	
	public Long getRowID()
	{
		return rowID;
	}
	
	public void setRowID(Long value)
	{
		rowID = value;
	}
	
}
