package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Defines the symbols which can be selected by the end user to mark or to
 * markup a map with points and lines.
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "pointsymbol_SELECTION"})
@XmlRootElement(name = "MARKERLINE_SYMBOL_SELECTION")
public class MARKERLINE_SYMBOL_SELECTION_Config extends ProjectConfigParameter implements Serializable {

    // Shared serialVersionUID value; keep it unchanged while serialized instances must stay
    // readable.
    private static final long serialVersionUID = 44441L;

    // Required in the schema but not enforced at unmarshal time, so the getter can return null.
    @XmlElement(name = "POINTSYMBOL_SELECTION", required = true)
    protected POINTSYMBOL_SELECTION_Config pointsymbol_SELECTION;

    @XmlAttribute(name = "offset")
    protected Double offset;

    @XmlAttribute(name = "pattern")
    protected String pattern;

    @XmlAttribute(name = "interval")
    protected Double interval;

    // Static final fields are not bound by field access, so this constant is never read from or
    // written to XML despite the annotation.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic"; 

    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Default no-arg constructor
     *
     */
    public MARKERLINE_SYMBOL_SELECTION_Config() {
        super();
    }

    /**
     * Gets the value of the pointsymbol_SELECTION property.
     *
     * @return possible object is {@link POINTSYMBOL_SELECTION_Config }
     */
    public POINTSYMBOL_SELECTION_Config getPOINTSYMBOL_SELECTION() {
        return pointsymbol_SELECTION;
    }

    /**
     * Sets the value of the pointsymbol_SELECTION property.
     *
     * @param value allowed object is {@link POINTSYMBOL_SELECTION_Config }
     */
    public void setPOINTSYMBOL_SELECTION(POINTSYMBOL_SELECTION_Config value) {
        this.pointsymbol_SELECTION = value;
    }

    /**
     * Gets the value of the offset property.
     *
     * possible object is {@link Double }
     */
    public double getOffset() {
        // The getter returns a primitive double, so a missing offset becomes 0.0 and callers
        // cannot tell absent from an explicit zero.
        if (offset == null) {
            return 0.0;
        } else {
            return offset;
        }
    }

    /**
     * Sets the value of the offset property.
     *
     *  allowed object is {@link Double }
     */
    public void setOffset(Double value) {
        this.offset = value;
    }

    /**
     * Gets the value of the pattern property.
     *
     *  possible object is {@link String }
     */
    public String getPattern() {
        // Default dash pattern string "0.0;0.9", returned whenever the attribute is absent or set
        // to null.
        if (pattern == null) {
            return "0.0;0.9";
        } else {
            return pattern;
        }
    }

    /**
     * Sets the value of the pattern property.
     *
     * allowed object is {@link String }
     */
    public void setPattern(String value) {
        this.pattern = value;
    }

    /**
     * Gets the value of the interval property.
     *
     * @return possible object is {@link Double }
     */
    public double getInterval() {
        // Absent interval defaults to 50.0; the field itself stays null so it is not written back
        // out.
        if (interval == null) {
            return 50.0;
        } else {
            return interval;
        }
    }

    /**
     * Sets the value of the interval property.
     *
     *  allowed object is {@link Double }
     */
    public void setInterval(Double value) {
        this.interval = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
