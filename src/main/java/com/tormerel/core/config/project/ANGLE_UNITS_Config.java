package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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
 *       &lt;sequence>
 *         &lt;element ref="{}ANGLE_UNIT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "angle_UNITS" })
@XmlRootElement(name = "ANGLE_UNITS")
public class ANGLE_UNITS_Config extends ProjectConfigParameter 
        implements Serializable {

    private static final long serialVersionUID = 44441L;
    // At least one ANGLE_UNIT is required by the schema; the list starts empty and is not checked
    // here.
    @XmlElement(name = "ANGLE_UNIT", required = true)
    protected List<ANGLE_UNIT_Config> angle_UNITS = new FixedList<ANGLE_UNIT_Config>();
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the angle_UNITS property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the angle_UNITS property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getANGLE_UNITS().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ANGLE_UNIT_Config }
     * 
     * 
     */
    public List<ANGLE_UNIT_Config> getANGLE_UNITS() {
        // Lazy reinitialisation keeps the getter null-free even after the field has been cleared.
        if (angle_UNITS == null) {
            this.angle_UNITS = new FixedList<ANGLE_UNIT_Config>();
        }
        return this.angle_UNITS;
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
