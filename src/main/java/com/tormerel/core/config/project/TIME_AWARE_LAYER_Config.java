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
 * Named XML type time_aware_layer; the shared attributes come from Time_Aware_Layer_Or_Table, and
 * this class adds only the layer mapping reference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "time_aware_layer")
@XmlRootElement(name = "TIME_AWARE_LAYER")
public class TIME_AWARE_LAYER_Config extends Time_Aware_Layer_Or_Table implements Serializable {

    private static final long serialVersionUID = 44441;

    /**
     * Required anySimpleType reference, produced as an object by AnySimpleTypeAdapter; there is no
     * default, so the getter returns null when it was never set.
     */
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;

    /**
     * Gets the value of the ref_Layerid_Mapping property.
     *
     * @return possible object is {@link Object }
     */
    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    /**
     * Sets the value of the ref_Layerid_Mapping property.
     *
     * @param value allowed object is {@link Object }
     */
    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
    }
}
