/*
 * Names one result layer of a network trace, one per repeated element in the parent trace's result
 * list, and ties it to a layer mapping through an untyped attribute. It has the same shape as the
 * barrier layer. Every getter returns the stored value as is, so absent attributes read back as
 * null.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "GEONIS_NETTRACE_LAYER_RESULT")
public class GEONIS_NETTRACE_LAYER_RESULT_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    /**
     * Object because the schema type is anySimpleType; the value's runtime type is whatever
     * AnySimpleTypeAdapter produces, so check it before casting.
     */
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;
    /**
     * Marked required, but setName accepts null and nothing here validates it.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * @return the ref_Layerid_Mapping
     */
    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    /**
     * @param ref_Layerid_Mapping the ref_Layerid_Mapping to set
     */
    public void setRef_Layerid_Mapping(Object ref_Layerid_Mapping) {
        this.ref_Layerid_Mapping = ref_Layerid_Mapping;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the rowID
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * @param rowID the rowID to set
     */
    public void setRowID(Long rowID) {
        this.rowID = rowID;
    }
}
