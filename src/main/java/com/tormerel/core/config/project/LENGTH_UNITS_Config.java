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
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}LENGTH_UNIT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="RowID" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"length_UNITS"})
@XmlRootElement(name = "LENGTH_UNITS")
public class LENGTH_UNITS_Config extends ProjectConfigParameter
        implements Serializable {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 44441L;

    /**
     * The length_units.
     */
    @XmlElement(name = "LENGTH_UNIT", required = true)
    protected List<LENGTH_UNIT_Config> length_UNITS = new FixedList<LENGTH_UNIT_Config>();

    /**
     * The row id.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the lengthUnits property.
     *
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the lengthUnits property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLENGTH_UNITS().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LENGTH_UNIT_Config }
     *
     * @return the length units
     */
    public List<LENGTH_UNIT_Config> getLENGTH_UNITS() {
        // Recreates the list if it was nulled, so callers never receive null. The schema requires
        // at least one LENGTH_UNIT, but an empty list is still returned as is.
        if (this.length_UNITS == null) {
            this.length_UNITS = new FixedList<LENGTH_UNIT_Config>();
        }
        // This returns the live list held by this object. Changes to it alter what is marshalled,
        // which is why there is no setter.
        return this.length_UNITS;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is
     * {@link Long }
     */
    public Long getRowID() {
        // RowID is optional and may be null.
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is
     *              {@link Long }
     */
    public void setRowID(final Long value) {
        // Null removes the RowID attribute on marshal.
        this.rowID = value;
    }

}
