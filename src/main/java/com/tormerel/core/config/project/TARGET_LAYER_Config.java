package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java-Klasse für anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "TARGET_LAYER")
public class TARGET_LAYER_Config
    extends ProjectConfigParameter
    implements Serializable
{

    /**
     * Same serialVersionUID as the other config classes in this package.
     */
    private final static long serialVersionUID = 44441L;
    /**
     * Required by the schema; anySimpleType means the adapter chooses the runtime type, so compare
     * it by value, not by assuming a class.
     */
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    /**
     * Boxed so that omission survives a read-write round trip; only the getter collapses null to
     * false.
     */
    @XmlAttribute(name = "use_mapview")
    protected Boolean use_Mapview;
    /**
     * Optional attribute; null when the element came from XML without a RowID.
     */
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Ruft den Wert der ref_Layerid_Mapping-Eigenschaft ab.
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
     * Legt den Wert der ref_Layerid_Mapping-Eigenschaft fest.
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
     * Ruft den Wert der use_Mapview-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isUse_Mapview() {
        // A missing use_mapview attribute is treated as false.
        if (use_Mapview == null) {
            return false;
        } else {
            return use_Mapview;
        }
    }

    /**
     * Legt den Wert der use_Mapview-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setUse_Mapview(Boolean value) {
        this.use_Mapview = value;
    }

    /**
     * Ruft den Wert der rowID-Eigenschaft ab.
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
     * Legt den Wert der rowID-Eigenschaft fest.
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
