package com.tormerel.core.config.project;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Same shape as the feature service variant; only the XML type and root element names differ.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_aware_table_arcgis_mapservice")
@XmlRootElement(name = "TIME_AWARE_TABLE_ARCGIS_MAPSERVICE")
public class TIME_AWARE_TABLE_ARCGIS_MAPSERVICE_Config extends Time_Aware_Layer_Or_Table implements Serializable{

	private final static long serialVersionUID = 44441L;

	/**
	 * Held as Object through AnySimpleTypeAdapter, so any simple XML value can arrive here and its
	 * Java type is not fixed.
	 */
	@XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;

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

}
