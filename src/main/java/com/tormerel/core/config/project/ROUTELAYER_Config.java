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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "routelayer_", propOrder = { "routeidfield" })
@XmlRootElement(name = "ROUTELAYER")
/**
 * Tag used for route layers in modules.
 *
 */
public class ROUTELAYER_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Required child element; getROUTEIDFIELD returns null if the XML lacked it.
    @XmlElement(name = "ROUTEIDFIELD", required = true)
    protected ROUTEIDFIELD_Config routeidfield;

    // Required reference held as Object via AnySimpleTypeAdapter, so its runtime type depends on
    // the XML value.
    @XmlAttribute(name = "ref_layerid_mapping", required = true)
    @XmlJavaTypeAdapter(value = AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Layerid_Mapping;

    // WebOffice Standard licence level as a static constant, not bound to XML by field access.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Standard";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Column with Id Data.
     *
     */
    public ROUTEIDFIELD_Config getROUTEIDFIELD() {
        return routeidfield;
    }

    /**
     * Column with Id Data.
     *
     * @param value
     */
    public void setROUTEIDFIELD(ROUTEIDFIELD_Config value) {
        this.routeidfield = value;
    }

    /**
     * Reference to a resource / layer id mapping object.
     *
     */
    public Object getRef_Layerid_Mapping() {
        return ref_Layerid_Mapping;
    }

    /**
     * Reference to a resource / layer id mapping object.
     *
     * @param value
     *            allowed object is {@link Object }
     */
    public void setRef_Layerid_Mapping(Object value) {
        this.ref_Layerid_Mapping = value;
    }

    /**
     * DBID
     *
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * DBID
     *
     * @param value
     *            allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }

}
