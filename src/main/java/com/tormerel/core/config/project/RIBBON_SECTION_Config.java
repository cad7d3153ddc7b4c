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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "ribbon_TOOLS", "ribbon_Section_Alias" })
@XmlRootElement(name = "RIBBON_SECTION")

public class RIBBON_SECTION_Config extends ProjectConfigParameter implements Serializable {

    private static final long serialVersionUID = 44441L;
    // Required element collected into an eagerly created FixedList.
    @XmlElement(name = "RIBBON_TOOL", required = true)
    protected List<RIBBON_TOOL_Config> ribbon_TOOLS = new FixedList<>();

    // Optional, so getRibbon_Section_Alias may return null.
    @XmlElement(name = "ribbon_section_alias")
    protected Ribbon_Section_Alias_Config ribbon_Section_Alias;

    @XmlAttribute(name = "RowID")
    protected Long rowID;
    // Static constant naming the licence level; not bound to XML by field access.
    @XmlAttribute(name = "lic")
    public static final String LIC = "WebOffice Basic";

    /**
     * Gets the value of the ribbon_TOOLS property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list
     * will be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the ribbon_TOOLS property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     * getRIBBON_TOOLS().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link RIBBON_TOOL_Config }
     *
     *
     */
    public List<RIBBON_TOOL_Config> getRIBBON_TOOLS() {
        // Recreates the list when null so additions via the getter are kept on this object.
        if (ribbon_TOOLS == null)
            ribbon_TOOLS = new FixedList<>();
        return this.ribbon_TOOLS;
    }

    /**
     * Optional node to manage alias names for the section definitions.
     *
     */
    public Ribbon_Section_Alias_Config getRibbon_Section_Alias() {
        return ribbon_Section_Alias;
    }

    /**
     * Optional node to manage alias names for the section definitions.
     *
     */
    public void setRibbon_Section_Alias(Ribbon_Section_Alias_Config value) {
        this.ribbon_Section_Alias = value;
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
