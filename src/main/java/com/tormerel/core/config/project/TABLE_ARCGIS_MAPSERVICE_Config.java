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
 * Root element TABLE_ARCGIS_MAPSERVICE. It mirrors the feature service variant, with one required
 * mapping reference on top of Table_Arcgis_Type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "table_arcgis_mapservice")
@XmlRootElement(name = "TABLE_ARCGIS_MAPSERVICE")
public class TABLE_ARCGIS_MAPSERVICE_Config
        extends Table_Arcgis_Type
        implements Serializable {

    private final static long serialVersionUID = 44441L;
    /**
     * Required by the schema but typed as Object through AnySimpleTypeAdapter. Callers have to
     * check the runtime type before using it.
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
