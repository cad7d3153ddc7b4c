/*
 * Holds the north-arrow settings read from and written to the NORTHARROW XML element: its
 * placement, rotation, size and background colour, plus a row id. Each optional attribute is kept
 * as a nullable field, and its getter returns a fixed default when the field is null. An unset
 * attribute therefore stays absent on output while readers still get a usable value.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "NORTHARROW")
public class NORTHARROW_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    @XmlAttribute(name = "type")
    protected String type;
    /**
     * These names are fixed constants shared by every instance and cannot be changed per object.
     */
    @XmlAttribute(name = "technical_name_field")
    public static final String TECHNICAL___NAME___FIELD = "northarrow";
    @XmlAttribute(name = "technical_name_caption")
    public static final String TECHNICAL___NAME___CAPTION = "northarrow_caption";
    /**
     * Format: "$x $y"
     * <br>x: northarrow xcoord
     * <br>y: northarrow ycoord
     */
    @XmlAttribute(name = "coords")
    protected String coords;
    @XmlAttribute(name = "angle")
    protected Double angle;
    @XmlAttribute(name = "size")
    protected BigInteger size;
    /**
     * <br>backcolor: for example white: 255,255,255
     * <p/>
     */
    @XmlAttribute(name = "backcolor")
    protected String backcolor;
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Returns "111" when no type was set, and calling setType(null) brings that default back.
     */
    public String getType() {
        if (type == null) {
            return "111";
        } else {
            return type;
        }
    }

    public void setType(String value) {
        this.type = value;
    }

    /**
     * @return the coords
     */
    public String getCoords()
    {
        // Absent coords fall back to "0 0", which in the documented "$x $y" form means x = 0 and y
        // = 0.
        if (coords==null)
        {
            return "0 0";
        }
        return coords;
    }

    /**
     * @param coords the coords to set
     */
    public void setCoords(String coords)
    {
        this.coords=coords;
    }

    /**
     * Unboxes the stored Double and returns 0 for an unset angle, so callers never see null.
     */
    public double getAngle() {
        if (angle == null) {
            return 0d;
        } else {
            return angle;
        }
    }

    public void setAngle(Double value) {
        this.angle = value;
    }

    public BigInteger getSize() {
        if (size == null) {
            // When size is unset, a new BigInteger of 30 is built on each call.
            return new BigInteger("30");
        } else {
            return size;
        }
    }

    public void setSize(BigInteger value) {
        this.size = value;
    }

    public String getBackcolor() {
        if (backcolor == null) {
            // The default is white, written in the same "r,g,b" form as the field note.
            return "255,255,255";
        } else {
            return backcolor;
        }
    }

    public void setBackcolor(String value) {
        this.backcolor = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
