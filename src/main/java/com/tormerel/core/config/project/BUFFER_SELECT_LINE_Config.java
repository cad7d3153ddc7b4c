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
 * Same child layout as BUFFER_Config, but without the layer mapping attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "polygonsymbol_BUFFER"
})
@XmlRootElement(name = "BUFFER_SELECT_LINE")
public class BUFFER_SELECT_LINE_Config
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "POLYGONSYMBOL_BUFFER")
    protected POLYGONSYMBOL_BUFFER_Config polygonsymbol_BUFFER;
    @XmlAttribute(name = "bufferdistance")
    protected Double bufferdistance;
    // Static and identical for all instances.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the polygonsymbol_BUFFER property.
     * 
     * @return
     *     possible object is
     *     {@link POLYGONSYMBOL_BUFFER_Config }
     *     
     */
    public POLYGONSYMBOL_BUFFER_Config getPOLYGONSYMBOL_BUFFER() {
        return polygonsymbol_BUFFER;
    }

    /**
     * Sets the value of the polygonsymbol_BUFFER property.
     * 
     * @param value
     *     allowed object is
     *     {@link POLYGONSYMBOL_BUFFER_Config }
     *     
     */
    public void setPOLYGONSYMBOL_BUFFER(POLYGONSYMBOL_BUFFER_Config value) {
        this.polygonsymbol_BUFFER = value;
    }

    /**
     * Gets the value of the bufferdistance property.
     * 
     * @return
     *     possible object is
     *     {@link Double }
     *     
     */
    public double getBufferdistance() {
        // Returns 0.0 when the attribute is absent, and unboxing is safe because null is handled
        // first.
        if (bufferdistance == null) {
            return  0.0D;
        } else {
            return bufferdistance;
        }
    }

    /**
     * Sets the value of the bufferdistance property.
     * 
     * @param value
     *     allowed object is
     *     {@link Double }
     *     
     */
    public void setBufferdistance(Double value) {
        this.bufferdistance = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
