package com.tormerel.core.connectivity.gnlookup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly; setters are not used during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "data_Tables"
})
public class Gn_Datasource {

    // Each data_table child becomes one entry, in document order.
    @XmlElement(name = "data_table", required = true)
    protected List<Data_Table> data_Tables;
    @XmlAttribute(name = "workspace", required = true)
    protected String workspace;
    // The attribute text must match a WorkspaceType value; other text is not mapped to a constant.
    @XmlAttribute(name = "workspace_type", required = true)
    protected WorkspaceType workspace_Type;
    @XmlAttribute(name = "qualifier", required = true)
    protected String qualifier;

    /**
     * Gets the value of the data_Tables property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the data_Tables property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getData_Tables().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Data_Table }
     * 
     * 
     * @return
     *     The value of the data_Tables property.
     */
    public List<Data_Table> getData_Tables() {
        // Lazily created, so callers can add to the list without a null check.
        if (data_Tables == null) {
            data_Tables = new ArrayList<>();
        }
        return this.data_Tables;
    }

    /**
     * Gets the value of the workspace property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getWorkspace() {
        return workspace;
    }

    /**
     * Sets the value of the workspace property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setWorkspace(String value) {
        this.workspace = value;
    }

    /**
     * Gets the value of the workspace_Type property.
     * 
     * @return
     *     possible object is
     *     {@link WorkspaceType }
     *     
     */
    public WorkspaceType getWorkspace_Type() {
        return workspace_Type;
    }

    /**
     * Sets the value of the workspace_Type property.
     * 
     * @param value
     *     allowed object is
     *     {@link WorkspaceType }
     *     
     */
    public void setWorkspace_Type(WorkspaceType value) {
        this.workspace_Type = value;
    }

    /**
     * Gets the value of the qualifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQualifier() {
        return qualifier;
    }

    /**
     * Sets the value of the qualifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQualifier(String value) {
        this.qualifier = value;
    }

}
