package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps ESRI_PRINT_NORTHARROW; every attribute is optional and the getters supply defaults when it
 * is absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="")
@XmlRootElement(name="ESRI_PRINT_NORTHARROW")
public class ESRI_PRINT_NORTHARROW_Config extends ProjectConfigParameter implements Serializable
{
    /**
     * Default serial id.
     */
    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name="type")
    protected String type;
    @XmlAttribute(name="coords")
    protected String coords;
    @XmlAttribute(name="angle")
    protected Double angle;
    @XmlAttribute(name="size")
    protected BigInteger size;
    @XmlAttribute(name="backcolor")
    protected String backcolor;
    /**
     * Static fields are not bound under FIELD access, so these constants are never read from or
     * written to the XML.
     */
    @XmlAttribute(name="lic")
    public final static String LIC = "WebOffice Basic";
    @XmlAttribute(name="RowID")
    protected Long rowID;
    @XmlAttribute(name="technical_name_caption")
    public final static String TECHNICAL___NAME___CAPTION = "northarrow_caption";
    @XmlAttribute(name="user_changeable")
    protected Boolean user_Changeable;
    @XmlAttribute(name="technical_name_field")
    public final static String TECHNICAL___NAME___FIELD = "northarrow";
    /**
     * @return the type
     */
    public String getType()
    {
	// An absent type attribute yields the string "111".
	if (type == null) {
	    return "111";
	} else {
	    return type;
	}
    }
    /**
     * @param type the type to set
     */
    public void setType(String type)
    {
	this.type = type;
    }
    /**
     * @return the coords
     */
    public String getCoords()
    {
	// An absent coords attribute yields "0 0"; the value is kept as a raw string and not parsed
	// here.
	if (coords == null) {
	    return "0 0";
	} else {
	    return coords;
	}
    }
    /**
     * @param coords the coords to set
     */
    public void setCoords(String coords)
    {
	this.coords = coords;
    }
    /**
     * @return the angle
     */
    public double getAngle()
    {
	// An absent angle reads as 0.
	if (angle == null) {
	    return 0d;
	} else {
	    return angle;
	}
    }
    /**
     * @param angle the angle to set
     */
    public void setAngle(Double angle)
    {
	this.angle = angle;
    }
    /**
     * @return the size
     */
    public BigInteger getSize()
    {
	// An absent size yields 30; a new BigInteger is built on every call.
	if (size == null) {
	    return new BigInteger("30");
	} else {
	    return size;
	}
    }
    /**
     * @param size the size to set
     */
    public void setSize(BigInteger size)
    {
	this.size = size;
    }
    /**
     * @return the backcolor
     */
    public String getBackcolor()
    {
	// An absent backcolor yields "255,255,255" as a comma-separated string.
	if (backcolor == null) {
	    return "255,255,255";
	} else {
	    return backcolor;
	}
    }
    /**
     * @param backcolor the backcolor to set
     */
    public void setBackcolor(String backcolor)
    {
	this.backcolor = backcolor;
    }
    /**
     * @return the rowID
     */
    public Long getRowID()
    {
	// No default here: a missing RowID stays null.
	return rowID;
    }
    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID)
    {
	this.rowID = rowID;
    }
    /**
     * @return the user_Changeable
     */
    public boolean isUser_Changeable()
    {
	// Unlike most print text elements, the north arrow defaults to user-changeable when the
	// attribute is absent.
	if (user_Changeable == null) {
	    return true;
	} else {
	    return user_Changeable;
	}
    }
    /**
     * @param user_Changeable the user_Changeable to set
     */
    public void setUser_Changeable(Boolean user_Changeable)
    {
	this.user_Changeable = user_Changeable;
    }
}
