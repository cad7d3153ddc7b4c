/*
 * Base type for the net-trace layer settings, holding a required layer-id mapping and an optional
 * row id. The three subclasses named in @XmlSeeAlso are bound together with it.
 */
package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nettrace_layer_type")
@XmlSeeAlso({
        NETTRACE_LAYER_RESULT_Config.class,
        NETTRACE_LAYER_BARRIER_Config.class,
        NETTRACE_LAYER_START_Config.class
})
public class Nettrace_Layer_Type extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Typed as Object and converted through AnySimpleTypeAdapter, so callers must check the
    // runtime type of what they get back. The getter still returns null if the attribute was never
    // filled in, despite required = true.
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    // Has no default, so null means no row id was given.
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }


    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
    }

    public Long getRowID() {
        return rowID;
    }

    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }

}
