package com.tormerel.core.config.project;

import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.util.FixedList;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list keeps INPUTFIELD and INPUTFIELD_GROUP children in document order within one mixed list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "inputfieldsAndINPUTFIELD_GROUPS"
})
@XmlRootElement(name = "INPUTFIELDLIST")
public class INPUTFIELDLIST_Config extends ProjectConfigParameter implements Serializable {
    private static final long serialVersionUID = 44441L;
    
    // The element name decides the element type: INPUTFIELD gives INPUTFIELD_Config and
    // INPUTFIELD_GROUP gives INPUTFIELD_GROUP_Config.
    @XmlElements({
        @XmlElement(name = "INPUTFIELD", type = INPUTFIELD_Config.class),
        @XmlElement(name = "INPUTFIELD_GROUP", type = INPUTFIELD_GROUP_Config.class)
    })
    protected List<ProjectConfigParameter> inputfieldsAndINPUTFIELD_GROUPS = new FixedList<ProjectConfigParameter>();
    
    @XmlAttribute(name = "sortorder")
    protected Sortorder_List sortorder;
    // A static constant that states the required license and is never read from input.
    @XmlAttribute(name = "lic")
    public final static String LIC = "WebOffice Advanced";
    @XmlAttribute(name = "RowID")
    protected Long rowID;

    public INPUTFIELDLIST_Config() {
        super();
    }

    /**
     * The inputfields or groups that should be represented.
     * 
     * This list may contain objects of two types: INPUTFIELD_GROUP and INPUTFIELD.
     * 
     * Gets the value of the inputfieldsAndINPUTFIELD_GROUPS property.
     * 
     * @return
     *     possible objects are:
     *     {@link INPUTFIELD_Config }
     *     {@link INPUTFIELD_GROUP_Config }
     *     
     */
    public List<ProjectConfigParameter> getINPUTFIELDSAndINPUTFIELD_GROUPS() {
        // Lazy initialization means callers never get null, even if deserialization left the field
        // null.
        if (inputfieldsAndINPUTFIELD_GROUPS == null) {
            inputfieldsAndINPUTFIELD_GROUPS = new FixedList<ProjectConfigParameter>();                                                  
        }
        return this.inputfieldsAndINPUTFIELD_GROUPS;
    }

    /**
     * Attribute that describes how the inputfields should be sorted
     * 
     * Gets the value of the sortorder property.
     * 
     * @return
     *     possible object is
     *     {@link Sortorder_List }
     *     
     */
    public Sortorder_List getSortorder() {
        // A missing attribute reads as ASCENDING, but the field stays null, so a null still
        // round-trips.
        if (sortorder == null) {
        //default option
            return Sortorder_List.ASCENDING;
        }
        return sortorder;
    }

    /**
     * Sets the value of the sortorder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Sortorder_List }
     *     
     */
    public void setSortorder(Sortorder_List value) {
        this.sortorder = value;
    }

    /**
     * Gets the value of the rowID property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getRowID() {
        return rowID;
    }

    /**
     * Sets the value of the rowID property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setRowID(Long value) {
        this.rowID = value;
    }
}
