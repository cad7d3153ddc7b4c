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
 * Root element TABLE_ARCGIS_FEATURESERVICE. It extends Table_Arcgis_Type with a single required
 * mapping reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "table_arcgis_featureservice")
@XmlRootElement(name = "TABLE_ARCGIS_FEATURESERVICE")
public class TABLE_ARCGIS_FEATURESERVICE_Config
        extends Table_Arcgis_Type
        implements Serializable {

    private final static long serialVersionUID = 44441L;
    /**
     * Required by the schema but stored as an untyped Object through AnySimpleTypeAdapter. Its
     * concrete runtime type depends on that adapter.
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
