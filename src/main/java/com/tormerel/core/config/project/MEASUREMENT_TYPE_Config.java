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
 * Define the measurement units. Possible values are given in Class Measurement_Type_List.
 * </p>
 *
 * @see Measurement_Type_List
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MEASUREMENT_TYPE")
public class MEASUREMENT_TYPE_Config extends ProjectConfigParameter implements Serializable {

    /**
     * Same serialVersionUID as the other config classes; keep it stable for serialized
     * compatibility.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * No default is applied, so getMeasurement_Type returns null when the attribute is absent and
     * callers must handle that.
     */
    @XmlAttribute(name = "measurement_type")
    protected Measurement_Type_List measurement_Type;

    @XmlAttribute(name = "allow_measurement_type")
    protected Boolean allow_Measurement_Type;

    /**
     * Static constant, not marshalled by field access; it only exposes a fixed value to code.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic"; 

    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Default no-arg constructor
     *
     */
    public MEASUREMENT_TYPE_Config() {
        super();
    }

    /**
     * Gets the value of the measurement_Type property.
     *
     * @return possible  object is {@link Measurement_Type_List }
     */
    public Measurement_Type_List getMeasurement_Type() {
        return measurement_Type;
    }

    /**
     * Sets the value of the measurement_Type property.
     *
     * @param value allowed object is {@link Measurement_Type_List }
     */
    public void setMeasurement_Type(Measurement_Type_List value) {
        this.measurement_Type = value;
    }

    /**
     * Gets the value of the allow_Measurement_Type property.
     *
     * return possible object is {@link Boolean }
     */
    public boolean isAllow_Measurement_Type() {
        // Missing allow_measurement_type is treated as false.
        if (allow_Measurement_Type == null) {
            return false;
        } else {
            return allow_Measurement_Type;
        }
    }

    /**
     * Sets the value of the allow_Measurement_Type property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setAllow_Measurement_Type(Boolean value) {
        this.allow_Measurement_Type = value;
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
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
