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

/**
 * Maps the THEMATIC_FTS element by field access, so JAXB reads and writes the fields directly and
 * the getter defaults below never reach the XML output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "thematic_Fts_Name"
})
@XmlRootElement(name = "THEMATIC_FTS")
public class THEMATIC_FTS_Config extends ProjectConfigParameter implements Serializable {

    // All config classes in this package share this serial version value.
    private static final long serialVersionUID = 44441;

    @XmlElement(name = "thematic_fts_name")
    protected Thematic_Fts_Name_Config thematic_Fts_Name;
    // Declared as anySimpleType, so the id arrives as whatever object AnySimpleTypeAdapter yields,
    // not as a fixed Java type.
    @XmlAttribute(name = "id_thematic_fts", required = true)
    @XmlJavaTypeAdapter(AnySimpleTypeAdapter.class)
    @XmlSchemaType(name = "anySimpleType")
    protected Object id_Thematic_Fts;
    // Each attribute is held as a wrapper type so that "absent" stays null and the getter can
    // supply its own default.
    @XmlAttribute(name = "show_detailed_result")
    protected Boolean show_Detailed_Result;
    @XmlAttribute(name = "search_operator")
    protected Boolean_Operator_List search_Operator;
    @XmlAttribute(name = "fts_weighting")
    protected Double fts_Weighting;
    @XmlAttribute(name = "use")
    protected Boolean use;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the thematic_Fts_Name property.
     *
     * @return possible object is {@link Thematic_Fts_Name_Config }
     */
    public Thematic_Fts_Name_Config getThematic_Fts_Name() {
        return thematic_Fts_Name;
    }

    /**
     * Sets the value of the thematic_Fts_Name property.
     *
     * @param value allowed object is {@link Thematic_Fts_Name_Config }
     */
    public void setThematic_Fts_Name(Thematic_Fts_Name_Config value) {
        this.thematic_Fts_Name = value;
    }

    /**
     * Gets the value of the id_Thematic_Fts property.
     *
     * @return possible object is {@link Object }
     */
    public Object getId_Thematic_Fts() {
        return id_Thematic_Fts;
    }

    /**
     * Sets the value of the id_Thematic_Fts property.
     *
     * @param value allowed object is {@link Object }
     */
    public void setId_Thematic_Fts(Object value) {
        this.id_Thematic_Fts = value;
    }

    /**
     * Gets the value of the show_Detailed_Result property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isShow_Detailed_Result() {
        // An absent attribute counts as true, so detailed results show unless the XML turns them
        // off.
        if (show_Detailed_Result == null) {
            return true;
        } else {
            return show_Detailed_Result;
        }
    }

    /**
     * Sets the value of the show_Detailed_Result property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setShow_Detailed_Result(Boolean value) {
        this.show_Detailed_Result = value;
    }

    /**
     * Gets the value of the search_Operator property.
     *
     * @return possible object is {@link Boolean_Operator_List }
     */
    public Boolean_Operator_List getSearch_Operator() {
        // A missing operator falls back to OR, the same default used by the group config.
        if (search_Operator == null) {
            return Boolean_Operator_List.OR;
        } else {
            return search_Operator;
        }
    }

    /**
     * Sets the value of the search_Operator property.
     *
     * @param value allowed object is {@link Boolean_Operator_List }
     */
    public void setSearch_Operator(Boolean_Operator_List value) {
        this.search_Operator = value;
    }

    /**
     * Gets the value of the fts_Weighting property.
     *
     * @return possible object is {@link Double }
     */
    public double getFts_Weighting() {
        // A missing weighting means 1.0, a neutral factor; for example a score of 4 stays 4.
        if (fts_Weighting == null) {
            return 1.0D;
        } else {
            return fts_Weighting;
        }
    }

    /**
     * Sets the value of the fts_Weighting property.
     *
     * @param value allowed object is {@link Double }
     */
    public void setFts_Weighting(Double value) {
        this.fts_Weighting = value;
    }

    /**
     * Gets the value of the use property.
     *
     * @return possible object is {@link Boolean }
     */
    public boolean isUse() {
        // An absent use attribute enables the entry by default.
        if (use == null) {
            return true;
        } else {
            return use;
        }
    }

    /**
     * Sets the value of the use property.
     *
     * @param value allowed object is {@link Boolean }
     */
    public void setUse(Boolean value) {
        this.use = value;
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
