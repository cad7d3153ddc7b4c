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
 * Holds only a reference by value to a thematic search entry's id; no element content is mapped.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "THEMATIC_FTS_GROUP_PART")
public class THEMATIC_FTS_GROUP_PART_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441;

    /**
     * The reference is typed anySimpleType, like id_thematic_fts, so the two can be compared as
     * adapter-produced objects.
     */
    @XmlAttribute(name = "ref_thematic_fts", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object ref_Thematic_Fts;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the ref_Thematic_Fts property.
     *
     * @return possible object is {@link Object }
     */
    public Object getRef_Thematic_Fts() {
        return ref_Thematic_Fts;
    }

    /**
     * Sets the value of the ref_Thematic_Fts property.
     *
     * @param value allowed object is {@link Object }
     */
    public void setRef_Thematic_Fts(Object value) {
        this.ref_Thematic_Fts = value;
    }

    /**
     * Gets the value of the rowID property.
     *
     * @return possible object is {@link Long }
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     *
     * @param value allowed object is {@link Long }
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
