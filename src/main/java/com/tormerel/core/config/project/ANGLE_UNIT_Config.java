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
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;extension base="{}ProjectConfigParameter">
 *       &lt;attribute name="lic" type="{}I_LIC_LIST" default="WebOffice Basic" />
 *       &lt;attribute name="angle_unit" use="required" type="{}Angle_Unit_List" />
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ANGLE_UNIT")
public class ANGLE_UNIT_Config extends ProjectConfigParameter 
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    /**
     * Required attribute; a null value marshals without it and breaks schema validity.
     */
    @XmlAttribute(name = "angle_unit", required = true)
    protected Angle_Unit_List angle_Unit;
    /**
     * Static, so JAXB does not bind it; "Basic" is a documentation-only default.
     */
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the angle_Unit property.
     * 
     * @return possible object is {@link Angle_Unit_List }
     * 
     */
    public Angle_Unit_List getAngle_Unit() {
        return angle_Unit;
    }

    /**
     * Sets the value of the angle_Unit property.
     * 
     * @param value
     *            allowed object is {@link Angle_Unit_List }
     * 
     */
    public void setAngle_Unit(Angle_Unit_List value) {
        this.angle_Unit = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
