package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The element order of the single child is fixed by propOrder, and renaming the field would break
 * the binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "polygonsymbol_BUFFER"
})
@XmlRootElement(name = "BUFFER")
public class BUFFER_Config
    extends ProjectConfigParameter
    implements Serializable
{

    private final static long serialVersionUID = 44441L;
    @XmlElement(name = "POLYGONSYMBOL_BUFFER")
    protected POLYGONSYMBOL_BUFFER_Config polygonsymbol_BUFFER;
    // The adapter carries the schema's anySimpleType as an untyped Object, so callers must check
    // its runtime type.
    @XmlAttribute(name = "ref_layerid_mapping")
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    @XmlAttribute(name = "bufferdistance")
    protected Double bufferdistance;
    // A static constant, so it is not bound per instance; every instance reports the same licence
    // string.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Standard";
    // RowID is a nullable Long with no default; null means the attribute was absent.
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
     * Gets the value of the ref_Layerid_Mapping property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    /**
     * Sets the value of the ref_Layerid_Mapping property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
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
        // Unset reads as distance 0.0, which cannot be told apart from an explicit zero.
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
