package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the name element first, then the parts, when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "thematic_Fts_Group_Name",
        "thematic_FTS_GROUP_PARTS"
})
@XmlRootElement(name = "THEMATIC_FTS_GROUP")
public class THEMATIC_FTS_GROUP_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441;

    @XmlElement(name = "thematic_fts_group_name", required = true)
    protected Thematic_Fts_Group_Name_Config thematic_Fts_Group_Name;
    // Starts as a FixedList, so an unmarshalled object already holds a list even when no parts
    // appear in the XML.
    @XmlElement(name = "THEMATIC_FTS_GROUP_PART", required = true)
    protected List<THEMATIC_FTS_GROUP_PART_Config> thematic_FTS_GROUP_PARTS = new FixedList<THEMATIC_FTS_GROUP_PART_Config>();
    @XmlAttribute(name = "thematic_fts_group_id", required = true)
    protected String thematic_Fts_Group_Id;
    @XmlAttribute(name = "search_operator")
    protected Boolean_Operator_List search_Operator;
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    /**
     * Gets the value of the thematic_Fts_Group_Name property.
     *
     * @return possible object is {@link Thematic_Fts_Group_Name_Config }
     */
    public Thematic_Fts_Group_Name_Config getThematic_Fts_Group_Name() {
        return thematic_Fts_Group_Name;
    }

    /**
     * Sets the value of the thematic_Fts_Group_Name property.
     *
     * @param value allowed object is {@link Thematic_Fts_Group_Name_Config }
     */
    public void setThematic_Fts_Group_Name(Thematic_Fts_Group_Name_Config value) {
        this.thematic_Fts_Group_Name = value;
    }

    /**
     * Gets the value of the thematic_FTS_GROUP_PARTS property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the
     * JAXB object. This is why there is not a <CODE>set</CODE> method for the thematic_FTS_GROUP_PARTS property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <p>
     * <pre>
     * getTHEMATIC_FTS_GROUP_PARTS().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list {@link THEMATIC_FTS_GROUP_PART_Config }
     *
     */
    public List<THEMATIC_FTS_GROUP_PART_Config> getTHEMATIC_FTS_GROUP_PARTS() {
        // Recreates the list if it was nulled, so callers never see null and may add to the result
        // directly.
        if (thematic_FTS_GROUP_PARTS == null) {
            thematic_FTS_GROUP_PARTS = new FixedList<THEMATIC_FTS_GROUP_PART_Config>();
        }
        return this.thematic_FTS_GROUP_PARTS;
    }

    /**
     * Gets the value of the thematic_Fts_Group_Id property.
     *
     * @return possible object is {@link String }
     */
    public String getThematic_Fts_Group_Id() {
        return thematic_Fts_Group_Id;
    }

    /**
     * Sets the value of the thematic_Fts_Group_Id property.
     *
     * @param value allowed object is {@link String }
     */
    public void setThematic_Fts_Group_Id(String value) {
        this.thematic_Fts_Group_Id = value;
    }

    /**
     * Gets the value of the search_Operator property.
     *
     * @return possible object is {@link Boolean_Operator_List }
     */
    public Boolean_Operator_List getSearch_Operator() {
        // A missing operator falls back to OR, matching the single thematic search entry.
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
