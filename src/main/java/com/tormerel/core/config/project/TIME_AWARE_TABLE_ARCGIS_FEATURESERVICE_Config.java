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
 * Shares everything but the layer id mapping with Time_Aware_Layer_Or_Table; the schema type name
 * separates it from the map service variant.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_aware_table_arcgis_featureservice")
@XmlRootElement(name = "TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE")
public class TIME_AWARE_TABLE_ARCGIS_FEATURESERVICE_Config extends Time_Aware_Layer_Or_Table implements Serializable{

	private final static long serialVersionUID = 44441L;
	/**
	 * Held as Object through AnySimpleTypeAdapter, so callers must not assume a particular Java
	 * type for the mapping reference.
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
